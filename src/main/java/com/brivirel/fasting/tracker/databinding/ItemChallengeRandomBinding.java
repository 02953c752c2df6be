/*
 * Binds the item_challenge_random layout, a ConstraintLayout root with nine required children
 * found by id, one of them a MaterialCardView that is a child here rather than the root. bind
 * checks the children in a fixed order and stops at the first missing one, throwing with its
 * resource name. On success it keeps the accept button, the view at btnStart, and the challenge
 * title and description text views. The inflate overloads build a detached tree, attach it when
 * asked, and pass its root to bind.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemChallengeRandomBinding implements ViewBinding {
    public final Button acceptButton;
    public final TextView challengeDescr;
    public final TextView challengeTitle;
    /**
     * Typed as TextView because bind casts the btnStart view only that far. It still works if the
     * layout puts a Button there, since Button extends TextView.
     */
    public final TextView startButton;
    public final ConstraintLayout rootView;

    /**
     * Parameters are positional and several are of type TextView, so they must be passed in bind's
     * order. Swapping two of them would compile yet bind the wrong text views.
     */
    public ItemChallengeRandomBinding(ConstraintLayout rootView, Button acceptButton, TextView startButton, MaterialCardView card, AppCompatImageView startChallengeImage, TextView badge, TextView buttonForeground, TextView challengeDescr, TextView challengeTitle, TextView ofTheDay) {
        this.rootView = rootView;
        this.acceptButton = acceptButton;
        this.startButton = startButton;
        this.challengeDescr = challengeDescr;
        this.challengeTitle = challengeTitle;
    }

    public static ItemChallengeRandomBinding bind(View view) {
        int i = R.id.btnAccept;
        Button acceptButton = (Button) view.findViewById(R.id.btnAccept);
        if (acceptButton != null) {
            i = R.id.btnStart;
            TextView startButton = (TextView) view.findViewById(R.id.btnStart);
            if (startButton != null) {
                i = R.id.card;
                // Unlike the card in ItemChallengeBinding, this card is looked up by id inside the
                // root, so its absence is reported as a missing view rather than as a cast
                // failure.
                MaterialCardView card = (MaterialCardView) view.findViewById(R.id.card);
                if (card != null) {
                    i = R.id.ivStartChallenge;
                    AppCompatImageView startChallengeImage = (AppCompatImageView) view.findViewById(R.id.ivStartChallenge);
                    if (startChallengeImage != null) {
                        i = R.id.tvBadge;
                        TextView badge = (TextView) view.findViewById(R.id.tvBadge);
                        if (badge != null) {
                            i = R.id.tvBtnForeground;
                            TextView buttonForeground = (TextView) view.findViewById(R.id.tvBtnForeground);
                            if (buttonForeground != null) {
                                i = R.id.tvChallengeDescr;
                                TextView challengeDescr = (TextView) view.findViewById(R.id.tvChallengeDescr);
                                if (challengeDescr != null) {
                                    i = R.id.tvChallengeTitle;
                                    TextView challengeTitle = (TextView) view.findViewById(R.id.tvChallengeTitle);
                                    if (challengeTitle != null) {
                                        i = R.id.tvOfTheDay;
                                        TextView ofTheDay = (TextView) view.findViewById(R.id.tvOfTheDay);
                                        if (ofTheDay != null) {
                                            // Reached only after all nine lookups succeed. The
                                            // root cast to ConstraintLayout is the last check, so
                                            // a wrong root type fails here with
                                            // ClassCastException.
                                            return new ItemChallengeRandomBinding((ConstraintLayout) view, acceptButton, startButton, card, startChallengeImage, badge, buttonForeground, challengeDescr, challengeTitle, ofTheDay);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static ItemChallengeRandomBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemChallengeRandomBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToRoot false lets the parent shape the layout params without
        // attaching. addView below does the attaching, which requires a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.item_challenge_random, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
