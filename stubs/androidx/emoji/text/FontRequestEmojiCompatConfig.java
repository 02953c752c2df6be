/*
 * Stand-in for androidx.emoji:emoji (see EmojiCompat beside it): the config that names the emoji
 * font by a downloadable-fonts request.
 */
package androidx.emoji.text;

import android.content.Context;

import androidx.core.provider.FontRequest;

public class FontRequestEmojiCompatConfig extends EmojiCompat.Config {
    final Context mContext;
    final FontRequest mRequest;

    public FontRequestEmojiCompatConfig(Context context, FontRequest request) {
        mContext = context.getApplicationContext();
        mRequest = request;
    }
}
