/*
 * Binds the one-time challenge header. bind checks seven child views by ID in a fixed order and
 * keeps two buttons, an icon and two text views as fields. inflate attaches the layout to a
 * required parent and binds from that parent, so the parent serves as the root. The first missing
 * ID ends binding with a NullPointerException that names it.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.dailyburn.fasting.tracker.R;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;

public final class ChallengesHeaderOneTimeBinding implements ViewBinding {
    /**
     * Set to the view passed to bind. When inflate is used, that view is the parent, not the
     * inflated layout.
     */
    public final View rootView;

    public final Button btnComplete;

    public final Button btnGiveUp;

    public final AppCompatImageView ivChallengeIcon;

    public final TextView tvChallengeTitle;

    public final TextView tvTimeLeft;

    /**
     * Parameters follow lookup order. view2 is ivGreyBack and textView3 is tvTitle; both must
     * exist for bind to succeed, but no field refers to them.
     */
    public ChallengesHeaderOneTimeBinding(View view, Button button, Button button2, AppCompatImageView appCompatImageView, View view2, TextView textView, TextView textView2, TextView textView3) {
        this.rootView = view;
        this.btnComplete = button;
        this.btnGiveUp = button2;
        this.ivChallengeIcon = appCompatImageView;
        this.tvChallengeTitle = textView;
        this.tvTimeLeft = textView2;
    }

    public static ChallengesHeaderOneTimeBinding bind(View view) {
        // The id variable always holds the ID of the lookup in progress. For example, if the first
        // three views resolve and ivGreyBack does not, the loop of checks exits with id equal to
        // R.id.ivGreyBack, and the message reports it.
        int id = R.id.btnComplete;
        Button button = (Button) view.findViewById(R.id.btnComplete);
        if (button != null) {
            id = R.id.btnGiveUp;
            Button button2 = (Button) view.findViewById(R.id.btnGiveUp);
            if (button2 != null) {
                id = R.id.ivChallengeIcon;
                AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(R.id.ivChallengeIcon);
                if (appCompatImageView != null) {
                    id = R.id.ivGreyBack;
                    View findViewById = view.findViewById(R.id.ivGreyBack);
                    if (findViewById != null) {
                        id = R.id.tvChallengeTitle;
                        TextView textView = (TextView) view.findViewById(R.id.tvChallengeTitle);
                        if (textView != null) {
                            id = R.id.tvTimeLeft;
                            TextView textView2 = (TextView) view.findViewById(R.id.tvTimeLeft);
                            if (textView2 != null) {
                                id = R.id.tvTitle;
                                TextView textView3 = (TextView) view.findViewById(R.id.tvTitle);
                                if (textView3 != null) {
                                    return new ChallengesHeaderOneTimeBinding(view, button, button2, appCompatImageView, findViewById, textView, textView2, textView3);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reachable through a null lookup. The message carries the resource name of id rather
        // than its integer value.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ChallengesHeaderOneTimeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Rejects a null parent before calling the inflater.
        Objects.requireNonNull(viewGroup, "parent");
        // Inflating with a non-null parent attaches the views, so the bind call that follows
        // searches from viewGroup. A sibling under the same parent with a matching ID could be
        // found first.
        layoutInflater.inflate(R.layout.challenges_header_one_time, viewGroup);
        return bind(viewGroup);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
