/*
 * Binds the onboarding_chat_view layout, which is inflated directly into a parent supplied by the
 * caller. inflate adds the layout to that parent and then calls bind on the parent itself, so the
 * binding's root is the caller's ViewGroup. bind checks the continue button, three images and the
 * question and answer labels, and throws naming the first missing ID.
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

import java.util.Objects;

public final class OnboardingChatViewBinding implements ViewBinding {
    /**
     * This is the view passed to bind, which after inflate is the caller's parent ViewGroup.
     */
    public final View rootView;
    public final Button btnContinue;

    public OnboardingChatViewBinding(View rootView, Button btnContinue,
            AppCompatImageView ivBottomFlower, AppCompatImageView ivGirl,
            AppCompatImageView ivTopFlower, TextView tvAnswer,
            TextView tvQuestion) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
    }

    public static OnboardingChatViewBinding bind(View rootView) {
        // i is reassigned before each lookup. If btnContinue is found but ivBottomFlower is not,
        // the message names ivBottomFlower.
        int i = R.id.btnContinue;
        Button btnContinue = (Button) rootView.findViewById(R.id.btnContinue);
        if (btnContinue != null) {
            i = R.id.ivBottomFlower;
            AppCompatImageView ivBottomFlower = (AppCompatImageView) rootView.findViewById(R.id.ivBottomFlower);
            if (ivBottomFlower != null) {
                i = R.id.ivGirl;
                AppCompatImageView ivGirl = (AppCompatImageView) rootView.findViewById(R.id.ivGirl);
                if (ivGirl != null) {
                    i = R.id.ivTopFlower;
                    AppCompatImageView ivTopFlower = (AppCompatImageView) rootView.findViewById(R.id.ivTopFlower);
                    if (ivTopFlower != null) {
                        i = R.id.tvAnswer;
                        TextView tvAnswer = (TextView) rootView.findViewById(R.id.tvAnswer);
                        if (tvAnswer != null) {
                            i = R.id.tvQuestion;
                            TextView tvQuestion = (TextView) rootView.findViewById(R.id.tvQuestion);
                            if (tvQuestion != null) {
                                // rootView is not cast, so any View type can serve as the root.
                                return new OnboardingChatViewBinding(rootView, btnContinue,
                                        ivBottomFlower, ivGirl, ivTopFlower, tvAnswer, tvQuestion);
                            }
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat((rootView.getResources().getResourceName(i))));
    }

    public static OnboardingChatViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        // The parent is required because it receives the inflated views and also becomes the root.
        // A null parent is rejected here with a NullPointerException whose message is "parent".
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches the inflated views to parent, which is why bind then
        // searches parent for the children.
        inflater.inflate(R.layout.onboarding_chat_view, parent);
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
