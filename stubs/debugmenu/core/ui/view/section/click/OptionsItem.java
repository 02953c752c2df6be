/*
 * Stand-in for the debug menu's OptionsItem (see DebugMenuActivity here): a row's title and the
 * holder that the row calls.
 */
package debugmenu.core.ui.view.section.click;

import debugmenu.core.ui.view.section.value.OptionsHolder;

public class OptionsItem {
    public final String title;
    public final OptionsHolder holder;

    public OptionsItem(String title, OptionsHolder holder) {
        this.title = title;
        this.holder = holder;
    }
}
