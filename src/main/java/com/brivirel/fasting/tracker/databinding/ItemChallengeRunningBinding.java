/*
 * Binds the item_challenge_running layout, rooted at a MaterialCardView. Among its thirteen
 * required children are a RecyclerView calendar and a SwipeLayout from
 * ru.rambler.libs.swipe_layout. bind resolves those children in a fixed order and throws a
 * NullPointerException naming the first missing id. On success it keeps eight of them, plus the
 * root, as public fields. The inflate overloads create the tree detached, optionally add it to a
 * parent, and always bind the new root, so getRoot returns the card, not the parent.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.rambler.libs.swipe_layout.SwipeLayout;

public final class ItemChallengeRunningBinding implements ViewBinding {
    public final RecyclerView calendar;
    public final AppCompatImageView challengeIcon;
    /**
     * Found through R.id.btnStart but stored as a TextView, since bind's cast only requires that
     * type.
     */
    public final TextView startText;
    public final SwipeLayout swipeLayout;
    public final TextView swipeLeft;
    public final TextView swipeToComplete;
    public final TextView timeLeft;
    /**
     * A MaterialTextView, stricter than the other text fields. bind casts tvTitle to this
     * subclass, so a plain TextView at that id throws ClassCastException.
     */
    public final MaterialTextView title;
    public final MaterialCardView rootView;

    /**
     * Fourteen positional parameters with repeated types, so bind must pass them in this order.
     * Swapping two TextView or ConstraintLayout arguments would compile and bind the wrong views.
     */
    public ItemChallengeRunningBinding(MaterialCardView rootView, TextView startText, ConstraintLayout cardContainer, ConstraintLayout center, AppCompatImageView challengeIcon, AppCompatImageView startChallengeImage, RecyclerView calendar, SwipeLayout swipeLayout, TextView swipeLeft, TextView swipeRight, TextView challengeTitle, TextView swipeToComplete, TextView timeLeft, MaterialTextView title) {
        this.rootView = rootView;
        this.startText = startText;
        this.challengeIcon = challengeIcon;
        this.calendar = calendar;
        this.swipeLayout = swipeLayout;
        this.swipeLeft = swipeLeft;
        this.swipeToComplete = swipeToComplete;
        this.timeLeft = timeLeft;
        this.title = title;
    }

    public static ItemChallengeRunningBinding bind(View view) {
        int i = R.id.btnStart;
        TextView startText = (TextView) view.findViewById(R.id.btnStart);
        if (startText != null) {
            i = R.id.cardContainer;
            ConstraintLayout cardContainer = (ConstraintLayout) view.findViewById(R.id.cardContainer);
            if (cardContainer != null) {
                // This id is taken from the Material components R class rather than the app's own
                // R, so the lookup succeeds only if the layout's center container carries that
                // same id value.
                i = com.google.android.material.R.id.center;
                ConstraintLayout center = (ConstraintLayout) view.findViewById(com.google.android.material.R.id.center);
                if (center != null) {
                    i = R.id.ivChallengeIcon;
                    AppCompatImageView challengeIcon = (AppCompatImageView) view.findViewById(R.id.ivChallengeIcon);
                    if (challengeIcon != null) {
                        i = R.id.ivStartChallenge;
                        AppCompatImageView startChallengeImage = (AppCompatImageView) view.findViewById(R.id.ivStartChallenge);
                        if (startChallengeImage != null) {
                            i = R.id.rvCalendar;
                            // The calendar list is required: bind fails before constructing
                            // anything if rvCalendar is absent, so a binding returned by bind
                            // never has a null calendar field.
                            RecyclerView calendar = (RecyclerView) view.findViewById(R.id.rvCalendar);
                            if (calendar != null) {
                                i = R.id.swipeLayout;
                                // The cast ties this layout to SwipeLayout from
                                // ru.rambler.libs.swipe_layout. Changing the swipe widget in the
                                // layout requires changing this type and the field together.
                                SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(R.id.swipeLayout);
                                if (swipeLayout != null) {
                                    i = R.id.swipe_left;
                                    TextView swipeLeft = (TextView) view.findViewById(R.id.swipe_left);
                                    if (swipeLeft != null) {
                                        i = R.id.swipe_right;
                                        TextView swipeRight = (TextView) view.findViewById(R.id.swipe_right);
                                        if (swipeRight != null) {
                                            i = R.id.tv_challenge_title;
                                            TextView challengeTitle = (TextView) view.findViewById(R.id.tv_challenge_title);
                                            if (challengeTitle != null) {
                                                i = R.id.tvSwipeToComplete;
                                                TextView swipeToComplete = (TextView) view.findViewById(R.id.tvSwipeToComplete);
                                                if (swipeToComplete != null) {
                                                    i = R.id.tvTimeLeft;
                                                    TextView timeLeft = (TextView) view.findViewById(R.id.tvTimeLeft);
                                                    if (timeLeft != null) {
                                                        i = R.id.tvTitle;
                                                        MaterialTextView title = (MaterialTextView) view.findViewById(R.id.tvTitle);
                                                        if (title != null) {
                                                            // Reached only after all thirteen lookups succeed.
                                                            // The root cast to MaterialCardView comes last, so a
                                                            // wrong root type fails with ClassCastException, not
                                                            // as a missing view.
                                                            return new ItemChallengeRunningBinding((MaterialCardView) view, startText, cardContainer, center, challengeIcon, startChallengeImage, calendar, swipeLayout, swipeLeft, swipeRight, challengeTitle, swipeToComplete, timeLeft, title);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i holds the id of the first lookup that returned null. If only tvTimeLeft is missing,
        // the message names that entry, and a missing center container names an id from the
        // Material package.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static ItemChallengeRunningBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemChallengeRunningBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the item root. Attaching through
        // addView then requires a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.item_challenge_running, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
