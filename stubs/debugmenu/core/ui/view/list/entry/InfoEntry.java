/*
 * Stand-in for the debug menu's InfoEntry (see DebugMenuActivity here): a row that shows a title
 * and its value, the value in the given colour (and bold when asked).
 */
package debugmenu.core.ui.view.list.entry;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InfoEntry implements Entry {
    public final String title;
    public final String value;
    private final int valueColor;
    private final boolean bold;

    public InfoEntry(String title, String value) {
        this(title, value, Color.DKGRAY, false);
    }

    public InfoEntry(String title, String value, int valueColor, boolean bold) {
        this.title = title;
        this.value = value;
        this.valueColor = valueColor;
        this.bold = bold;
    }

    @Override
    public View createView(Context context) {
        LinearLayout row = new LinearLayout(context);
        TextView titleView = Rows.text(context, title);
        row.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        TextView valueView = Rows.text(context, value);
        valueView.setTextColor(valueColor);
        valueView.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
        row.addView(valueView);
        return row;
    }
}
