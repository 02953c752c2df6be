/*
 * Wraps the splash fragment layout. Its root is a FrameLayout and no children are looked up by ID,
 * so bind only null-checks the view and casts it.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

import java.util.Objects;

public final class SplashFragmentBinding implements ViewBinding {
    public final FrameLayout rootView;

    public SplashFragmentBinding(FrameLayout rootView, FrameLayout frameLayout) {
        this.rootView = rootView;
    }

    public static SplashFragmentBinding bind(View view) {
        // Casting null succeeds in Java, so without this check a null view would yield a binding
        // with a null root. requireNonNull fails fast with the message rootView.
        Objects.requireNonNull(view, "rootView");
        FrameLayout frameLayout = (FrameLayout) view;
        return new SplashFragmentBinding(frameLayout, frameLayout);
    }

    public static SplashFragmentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * attachToRoot is always false here, and the root is added by hand, so bind gets the
     * FrameLayout and not the parent.
     */
    public static SplashFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.splash_fragment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
