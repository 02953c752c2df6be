/*
 * Stand-in for the debug menu's ClickEntry (see DebugMenuActivity here): a row with the item's
 * title that calls the item's listener when tapped.
 */
package debugmenu.core.ui.view.list.entry;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import debugmenu.core.ui.view.section.click.ClickItem;

import java.util.AbstractMap;

public class ClickEntry implements Entry {
    public final ClickItem item;

    public ClickEntry(ClickItem item) {
        this.item = item;
    }

    @Override
    public View createView(Context context) {
        TextView view = Rows.text(context, item.title);
        view.setOnClickListener(v ->
                item.listener.onClick(v, new AbstractMap.SimpleImmutableEntry<CharSequence, String>(item.title, item.title)));
        return view;
    }
}
