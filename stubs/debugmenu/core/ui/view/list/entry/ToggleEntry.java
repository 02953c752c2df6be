/*
 * Stand-in for the debug menu's ToggleEntry (see DebugMenuActivity here): a switch with the item's
 * title, on when its value holder holds true, that hands the holder each new state.
 */
package debugmenu.core.ui.view.list.entry;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Switch;

import debugmenu.core.ui.view.section.click.ToggleItem;

public class ToggleEntry implements Entry {
    public final ToggleItem item;

    public ToggleEntry(ToggleItem item) {
        this.item = item;
    }

    @Override
    public View createView(Context context) {
        Switch view = new Switch(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(Color.BLACK);
        view.setText(item.title);
        view.setChecked(Boolean.TRUE.equals(item.holder.getValue()));
        view.setOnCheckedChangeListener((button, checked) -> item.holder.onChange(checked));
        return view;
    }
}
