/*
 * Stand-in for a row of the debug menu (see DebugMenuActivity here): each entry makes its view.
 */
package debugmenu.core.ui.view.list.entry;

import android.content.Context;
import android.view.View;

public interface Entry {
    View createView(Context context);
}
