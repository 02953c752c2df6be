/*
 * Stand-in for the debug menu's OptionsEntry (see DebugMenuActivity here): a row with the item's
 * title and the title of the option that its holder holds; a tap lists the holder's options, and
 * the one chosen is handed to the holder and shown.
 */
package debugmenu.core.ui.view.list.entry;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import debugmenu.core.ui.view.section.click.OptionsItem;
import debugmenu.core.ui.view.section.value.Option;

import java.util.ArrayList;
import java.util.List;

public class OptionsEntry implements Entry {
    public final OptionsItem item;

    public OptionsEntry(OptionsItem item) {
        this.item = item;
    }

    private String label(Object value) {
        return item.title + ": " + (value instanceof Option ? ((Option) value).title : String.valueOf(value));
    }

    @Override
    public View createView(Context context) {
        TextView view = Rows.text(context, label(item.holder.getValue()));
        view.setOnClickListener(v -> {
            List<Option> options = new ArrayList<>();
            for (Option option : item.holder.getItems()) {
                if (option != null) options.add(option);
            }
            CharSequence[] titles = new CharSequence[options.size()];
            for (int i = 0; i < titles.length; i++) {
                titles[i] = options.get(i).title;
            }
            new AlertDialog.Builder(context)
                    .setTitle(item.title)
                    .setItems(titles, (dialog, which) -> {
                        view.setText(label(options.get(which)));
                        item.holder.onChange(options.get(which));
                    })
                    .show();
        });
        return view;
    }
}
