/*
 * Binds the challenge-of-the-day header. bind requires six views by ID, then keeps the accept
 * button and the title and why text views as fields. inflate adds the layout to a required parent
 * and binds from that parent, which becomes the root returned by getRoot.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dailyburn.fasting.tracker.R;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;

public final class ChallengesHeaderOfTheDayBinding implements ViewBinding {
    public final View rootView;

    public final Button btnAccept;

    public final TextView tvTitle;

    public final TextView tvWhy;

    /**
     * Arguments arrive in lookup order, so textView4 is tvTitle and textView5 is tvWhy. The badge,
     * button-foreground and of-the-day text views are only checked for presence.
     */
    public ChallengesHeaderOfTheDayBinding(View view, Button button, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
        this.rootView = view;
        this.btnAccept = button;
        this.tvTitle = textView4;
        this.tvWhy = textView5;
    }

    public static ChallengesHeaderOfTheDayBinding bind(View view) {
        // Each step records the ID it is about to look up, and the first null lookup leaves that
        // ID for the exception. For example, a layout without tvBadge produces a message naming
        // tvBadge.
        int id = R.id.btnAccept;
        Button button = (Button) view.findViewById(R.id.btnAccept);
        if (button != null) {
            id = R.id.tvBadge;
            TextView textView = (TextView) view.findViewById(R.id.tvBadge);
            if (textView != null) {
                id = R.id.tvBtnForeground;
                TextView textView2 = (TextView) view.findViewById(R.id.tvBtnForeground);
                if (textView2 != null) {
                    id = R.id.tvOfTheDay;
                    TextView textView3 = (TextView) view.findViewById(R.id.tvOfTheDay);
                    if (textView3 != null) {
                        id = R.id.tvTitle;
                        TextView textView4 = (TextView) view.findViewById(R.id.tvTitle);
                        if (textView4 != null) {
                            id = R.id.tvWhy;
                            TextView textView5 = (TextView) view.findViewById(R.id.tvWhy);
                            if (textView5 != null) {
                                return new ChallengesHeaderOfTheDayBinding(view, button, textView, textView2, textView3, textView4, textView5);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName resolves the recorded integer ID to its full resource name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ChallengesHeaderOfTheDayBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // A null parent throws here, before inflation.
        Objects.requireNonNull(viewGroup, "parent");
        layoutInflater.inflate(R.layout.challenges_header_of_the_day, viewGroup);
        // The inflated views were attached to viewGroup, so viewGroup is what gets bound and later
        // returned by getRoot.
        return bind(viewGroup);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
