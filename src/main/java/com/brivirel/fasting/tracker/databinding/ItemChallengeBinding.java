/*
 * Binds the item_challenge layout, whose root is a MaterialCardView, requiring five child views
 * and keeping the start button and the btnWat image. bind resolves each id in turn and reports the
 * first absent one. It passes the root to the constructor twice, once as the binding root and once
 * as the card. inflate creates the tree detached, attaches it on request, and delegates to bind.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemChallengeBinding implements ViewBinding {
    public final Button startButton;
    /**
     * Bound from R.id.btnWat, which bind casts to an image view rather than a button.
     */
    public final AppCompatImageView watImage;
    public final MaterialCardView rootView;

    public ItemChallengeBinding(MaterialCardView rootView, Button startButton, AppCompatImageView watImage, MaterialCardView card, AppCompatImageView startChallengeImage, TextView challengeTitle, TextView title) {
        this.rootView = rootView;
        this.startButton = startButton;
        this.watImage = watImage;
    }

    public static ItemChallengeBinding bind(View view) {
        // i records the current id so the exception can name it. The root cast below does not
        // update i because it needs no lookup.
        int i = R.id.btnStart;
        Button startButton = (Button) view.findViewById(R.id.btnStart);
        if (startButton != null) {
            i = R.id.btnWat;
            AppCompatImageView watImage = (AppCompatImageView) view.findViewById(R.id.btnWat);
            if (watImage != null) {
                // The card is the root itself, not a lookup, so it cannot be reported as missing.
                // The cast fails with ClassCastException if bind receives a view that is not a
                // MaterialCardView, even when every child exists.
                MaterialCardView card = (MaterialCardView) view;
                i = R.id.ivStartChallenge;
                AppCompatImageView startChallengeImage = (AppCompatImageView) view.findViewById(R.id.ivStartChallenge);
                if (startChallengeImage != null) {
                    i = R.id.tv_challenge_title;
                    TextView challengeTitle = (TextView) view.findViewById(R.id.tv_challenge_title);
                    if (challengeTitle != null) {
                        i = R.id.tvTitle;
                        TextView title = (TextView) view.findViewById(R.id.tvTitle);
                        if (title != null) {
                            return new ItemChallengeBinding(card, startButton, watImage, card, startChallengeImage, challengeTitle, title);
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

    public static ItemChallengeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemChallengeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_challenge, viewGroup, false);
        // attachToParent requires a non-null viewGroup, because addView is called on it directly.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
