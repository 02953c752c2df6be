/*
 * Binds the lock dialog's view and exposes its accept button. inflate places the layout's contents
 * into a required parent and binds that parent, so the binding's root is the caller's container.
 * bind checks five required children in a fixed order and throws naming the first one absent.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

import java.util.Objects;

public final class LockDialogViewBinding implements ViewBinding {
    public final Button acceptButton;

    /**
     * Whatever view bind received. After inflate, it is the parent passed in.
     */
    public final View rootView;

    public LockDialogViewBinding(View rootView, FrameLayout back, Button acceptButton, AppCompatImageView titleImage, TextView subtitleText, TextView titleText) {
        this.rootView = rootView;
        this.acceptButton = acceptButton;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static LockDialogViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A null parent fails here with a message naming the parameter rather than inside the
        // inflater.
        Objects.requireNonNull(parent, "parent");
        // With a non-null parent, this inflate overload attaches the contents to it, so no addView
        // follows.
        inflater.inflate(R.layout.lock_dialog_view, parent);
        return bind(parent);
    }

    public static LockDialogViewBinding bind(View rootView) {
        // If back is found but btnAccept is not, id holds R.id.btnAccept when control reaches the
        // throw, so the message names btnAccept.
        int id = R.id.back;
        FrameLayout back = (FrameLayout) rootView.findViewById(id);
        if (back != null) {
            id = R.id.btnAccept;
            Button acceptButton = (Button) rootView.findViewById(id);
            if (acceptButton != null) {
                id = R.id.ivTitle;
                AppCompatImageView titleImage = (AppCompatImageView) rootView.findViewById(id);
                if (titleImage != null) {
                    id = R.id.tvSubtitle;
                    TextView subtitleText = (TextView) rootView.findViewById(id);
                    if (subtitleText != null) {
                        id = R.id.tvTitle;
                        TextView titleText = (TextView) rootView.findViewById(id);
                        if (titleText != null) {
                            return new LockDialogViewBinding(rootView, back, acceptButton, titleImage, subtitleText, titleText);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
