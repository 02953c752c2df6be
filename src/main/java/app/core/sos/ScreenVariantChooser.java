/*
 * Maps a spot string and a parsed link to a screen variant; DeepLinkListener treats a null result
 * as a link it does not handle.
 */
package app.core.sos;

import android.net.Uri;

import com.brivirel.sos.variant.ScreenVariant;

public interface ScreenVariantChooser {
    ScreenVariant choose(String spot, Uri uri);
}
