/*
 * Stand-in for the debug menu library's DebugMenuActivity (debugmenu.core.ui), which the package
 * registry does not serve: only the members that the app calls (DebugActivity and
 * app/debug/support). Shows the pages that onCreatePages builds as one plain scrolling list: each
 * section's title, then its rows (info, click, toggle and options rows, see list/entry), then the
 * untitled rows, in the order they were added; the rows call their listeners and value holders
 * when used.
 */
package debugmenu.core.ui.view.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import debugmenu.core.ui.view.list.Section;
import debugmenu.core.ui.view.list.entry.Entry;
import debugmenu.core.ui.view.list.entry.Rows;
import debugmenu.core.ui.view.section.Pages;

public abstract class DebugMenuActivity extends Activity {

    public abstract Pages onCreatePages(Pages pages);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (Pages.Page page : onCreatePages(new Pages()).pages) {
            for (Object item : page.items) {
                if (item instanceof Section) {
                    Section section = (Section) item;
                    TextView title = Rows.text(this, section.title);
                    title.setTypeface(null, Typeface.BOLD);
                    title.setBackgroundColor(Color.LTGRAY);
                    list.addView(title);
                    for (Entry entry : section.entries) {
                        list.addView(entry.createView(this));
                    }
                } else {
                    list.addView(((Entry) item).createView(this));
                }
            }
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);
        setContentView(scrollView);
    }
}
