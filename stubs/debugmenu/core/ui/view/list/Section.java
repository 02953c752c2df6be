/*
 * Stand-in for the debug menu's Section (see DebugMenuActivity here): a titled group of rows.
 */
package debugmenu.core.ui.view.list;

import debugmenu.core.ui.view.list.entry.Entry;

import java.util.ArrayList;
import java.util.List;

public class Section {
    public final String title;
    public final List<Entry> entries = new ArrayList<>();

    public Section(String title) {
        this.title = title;
    }
}
