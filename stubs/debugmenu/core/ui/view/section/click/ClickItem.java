/*
 * Stand-in for the debug menu's ClickItem (see DebugMenuActivity here): a row's title and the
 * listener that the row calls.
 */
package debugmenu.core.ui.view.section.click;

public class ClickItem {
    public final String title;
    public final EntryClickListener listener;

    public ClickItem(String title, EntryClickListener listener) {
        this.title = title;
        this.listener = listener;
    }
}
