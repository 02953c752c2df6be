/*
 * Part of the debug menu stand-in (see DebugMenuActivity here): the plain text view of a row.
 */
package debugmenu.core.ui.view.list.entry;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public final class Rows {
    private Rows() {
    }

    public static TextView text(Context context, CharSequence text) {
        TextView view = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(Color.BLACK);
        view.setText(text);
        return view;
    }
}
