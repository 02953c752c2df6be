/*
 * Binds the auth-result dialog, whose root is a ConstraintLayout containing a nested content
 * ConstraintLayout, a continue button, an image and title and subtitle text views. bind requires
 * all five children by ID and keeps each one; the inflate overloads create the layout, optionally
 * add it to a parent, and bind the inflated root. The first missing ID ends binding with a
 * NullPointerException that names it.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dailyburn.fasting.tracker.R;

import androidx.viewbinding.ViewBinding;

public final class DialogAuthResultBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final Button btnContinue;

    /**
     * An inner ConstraintLayout found by R.id.content, distinct from rootView.
     */
    public final ConstraintLayout content;

    public final AppCompatImageView image;

    public final TextView subtitle;

    public final TextView title;

    /**
     * Arguments follow lookup order: button, content, image, subtitle (textView), then title
     * (textView2).
     */
    public DialogAuthResultBinding(ConstraintLayout constraintLayout, Button button, ConstraintLayout constraintLayout2, AppCompatImageView appCompatImageView, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.btnContinue = button;
        this.content = constraintLayout2;
        this.image = appCompatImageView;
        this.subtitle = textView;
        this.title = textView2;
    }

    public static DialogAuthResultBinding bind(View view) {
        // id is reassigned before each lookup. For example, if btnContinue and content resolve but
        // ivImage does not, the message names ivImage.
        int id = R.id.btnContinue;
        Button button = (Button) view.findViewById(R.id.btnContinue);
        if (button != null) {
            id = R.id.content;
            ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.content);
            if (constraintLayout != null) {
                id = R.id.ivImage;
                AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(R.id.ivImage);
                if (appCompatImageView != null) {
                    id = R.id.tvSubtitle;
                    TextView textView = (TextView) view.findViewById(R.id.tvSubtitle);
                    if (textView != null) {
                        id = R.id.tvTitle;
                        TextView textView2 = (TextView) view.findViewById(R.id.tvTitle);
                        if (textView2 != null) {
                            // The root is cast only after all children are found. A root of
                            // another type throws ClassCastException here.
                            return new DialogAuthResultBinding((ConstraintLayout) view, button, constraintLayout, appCompatImageView, textView, textView2);
                        }
                    }
                }
            }
        }
        // Only reached after a null lookup; the message uses the resource name of the recorded id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static DialogAuthResultBinding inflate(LayoutInflater layoutInflater) {
        // Delegates with a null parent, so the XML root's layout params are not applied and
        // nothing is attached.
        return inflate(layoutInflater, null, false);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static DialogAuthResultBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is used only for layout params here. addView runs only when attachToParent is
        // true, and then viewGroup must not be null.
        View inflate = layoutInflater.inflate(R.layout.dialog_auth_result, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
