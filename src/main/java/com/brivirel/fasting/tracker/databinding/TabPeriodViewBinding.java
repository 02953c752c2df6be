/*
 * Wraps the tab period layout, whose root is a single AppCompatTextView, so there are no child
 * lookups. inflate builds it from tab_period_view and bind only checks the root for null and casts
 * it. Callers use rootView both as the text view and as the root.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

import java.util.Objects;

/**
 * A single final field that is both the root and the only view exposed.
 */
public final class TabPeriodViewBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView rootView;

    public TabPeriodViewBinding(@NonNull AppCompatTextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TabPeriodViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabPeriodViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only; a true attachToParent then adds the view and
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.tab_period_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabPeriodViewBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException with the message "rootView"; a non-null root of
        // any other type fails at the cast below.
        Objects.requireNonNull(rootView, "rootView");
        return new TabPeriodViewBinding((AppCompatTextView) rootView);
    }
}
