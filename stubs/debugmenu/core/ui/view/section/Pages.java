/*
 * Stand-in for the debug menu's Pages (see DebugMenuActivity here): the pages of the menu, each a
 * list of sections and untitled rows in the order they were added.
 */
package debugmenu.core.ui.view.section;

import debugmenu.core.ui.view.list.Section;
import debugmenu.core.ui.view.list.entry.Entry;

import java.util.ArrayList;
import java.util.List;

public class Pages {
    public final List<Page> pages = new ArrayList<>();

    public Page firstPage() {
        if (pages.isEmpty()) {
            pages.add(new Page());
        }
        return pages.get(0);
    }

    public static class Page {
        /** Each element is a Section or an untitled Entry. */
        public final List<Object> items = new ArrayList<>();

        public void addSection(Section section) {
            items.add(section);
        }

        public void addRows(List<? extends Entry> rows) {
            items.addAll(rows);
        }
    }
}
