/*
 * Stand-in for the debug menu's EntryClickListener (see DebugMenuActivity here): called with the
 * row's view and its title (as both key and value) when a click row is tapped.
 */
package debugmenu.core.ui.view.section.click;

import android.view.View;

import java.util.Map;

public interface EntryClickListener {
    void onClick(View view, Map.Entry<CharSequence, String> entry);
}
