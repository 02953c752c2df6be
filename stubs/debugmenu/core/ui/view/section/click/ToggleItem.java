/*
 * Stand-in for the debug menu's ToggleItem (see DebugMenuActivity here): a row's title and the
 * holder that the row calls.
 */
package debugmenu.core.ui.view.section.click;

import debugmenu.core.ui.view.section.value.ValueHolder;

public class ToggleItem {
    public final String title;
    public final ValueHolder holder;

    public ToggleItem(String title, ValueHolder holder) {
        this.title = title;
        this.holder = holder;
    }
}
