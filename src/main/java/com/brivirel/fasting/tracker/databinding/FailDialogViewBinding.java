/*
 * Binds the fail_dialog_view content inside a parent view and exposes the accept, restart and
 * close buttons and the title text. inflate places the layout's children directly into the parent
 * and then binds from that parent, which becomes the root. bind checks seven ids in order and
 * throws a NullPointerException naming the first missing one.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

import java.util.Objects;

public final class FailDialogViewBinding implements ViewBinding {
    public final Button btnAccept;
    public final Button btnRestart;
    public final ImageButton ibtClose;
    public final View rootView;
    public final TextView tvTitle;

    /**
     * back, ivTitle and tvSubtitle must be found for bind to succeed, but only the buttons, the
     * close button and the title are stored.
     */
    public FailDialogViewBinding(View rootView, FrameLayout back, Button btnAccept, Button btnRestart, ImageButton ibtClose, AppCompatImageView ivTitle, TextView tvSubtitle, TextView tvTitle) {
        this.rootView = rootView;
        this.btnAccept = btnAccept;
        this.btnRestart = btnRestart;
        this.ibtClose = ibtClose;
        this.tvTitle = tvTitle;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Inflating with a parent attaches the content to it, so binding runs on parent and getRoot
     * later returns parent. A null parent fails before inflation with a NullPointerException whose
     * message is "parent".
     */
    public static FailDialogViewBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        layoutInflater.inflate(R.layout.fail_dialog_view, parent);
        return bind(parent);
    }

    /**
     * The lookup order decides which id a failure reports; i always holds the id of the lookup
     * that just ran.
     */
    public static FailDialogViewBinding bind(View rootView) {
        int i = R.id.back;
        FrameLayout back = (FrameLayout) rootView.findViewById(R.id.back);
        if (back != null) {
            i = R.id.btnAccept;
            Button btnAccept = (Button) rootView.findViewById(R.id.btnAccept);
            if (btnAccept != null) {
                i = R.id.btnRestart;
                Button btnRestart = (Button) rootView.findViewById(R.id.btnRestart);
                if (btnRestart != null) {
                    i = R.id.ibtClose;
                    ImageButton ibtClose = (ImageButton) rootView.findViewById(R.id.ibtClose);
                    if (ibtClose != null) {
                        i = R.id.ivTitle;
                        AppCompatImageView ivTitle = (AppCompatImageView) rootView.findViewById(R.id.ivTitle);
                        if (ivTitle != null) {
                            i = R.id.tvSubtitle;
                            TextView tvSubtitle = (TextView) rootView.findViewById(R.id.tvSubtitle);
                            if (tvSubtitle != null) {
                                i = R.id.tvTitle;
                                TextView tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
                                if (tvTitle != null) {
                                    FailDialogViewBinding failDialogViewBinding = new FailDialogViewBinding(rootView, back, btnAccept, btnRestart, ibtClose, ivTitle, tvSubtitle, tvTitle);
                                    return failDialogViewBinding;
                                }
                            }
                        }
                    }
                }
            }
        }
        // The id in i is turned into its resource name so the message says which view the layout
        // lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
