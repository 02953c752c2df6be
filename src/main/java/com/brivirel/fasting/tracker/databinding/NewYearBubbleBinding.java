/*
 * Binds a bubble whose content is inflated directly into a caller-supplied parent, with back, go
 * and main images. bind confirms that ivBack, ivGo and ivImage exist under the root in that order.
 * It throws a NullPointerException naming the first missing ID. The binding exposes the root.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

import java.util.Objects;

public final class NewYearBubbleBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    public NewYearBubbleBinding(@NonNull View rootView, @NonNull ImageView ivBack,
                                 @NonNull ImageView ivGo, @NonNull AppCompatImageView ivImage) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static NewYearBubbleBinding inflate(@NonNull LayoutInflater inflater,
                                               @NonNull ViewGroup parent) {
        // A parent is required because the content is added into it and the parent then serves as
        // the root.
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches the content to parent, so bind searches parent for the
        // images.
        inflater.inflate(R.layout.new_year_bubble, parent);
        return bind(parent);
    }

    @NonNull
    public static NewYearBubbleBinding bind(@NonNull View rootView) {
        // Holds the ID being searched so the throw below can name it.
        int id;
        missingId: {
            // Lookups run in order and the first null breaks out, so later images are not checked.
            id = R.id.ivBack;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivGo;
            ImageView ivGo = rootView.findViewById(id);
            if (ivGo == null) {
                break missingId;
            }

            id = R.id.ivImage;
            AppCompatImageView ivImage = rootView.findViewById(id);
            if (ivImage == null) {
                break missingId;
            }

            return new NewYearBubbleBinding(rootView, ivBack, ivGo, ivImage);
        }
        // Gives a readable package:type/entry name for the missing image in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
