/*
 * Binds the forgot_password_view content inside a parent and exposes the back and continue buttons
 * and the email input with its TextInputLayout. inflate adds the layout's children directly to the
 * parent and binds from that parent, which becomes the root. bind requires six ids, two of them
 * title texts that are not kept. The first one missing raises a NullPointerException naming it.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

public final class ForgotPasswordViewBinding implements ViewBinding {
    public final ImageButton btnBack;
    public final Button btnContinue;
    public final TextInputEditText etEmail;
    public final TextInputLayout tilEmail;
    public final View rootView;

    /**
     * tvResetPasswordTitle and tvSubtitle are taken only so bind can require them; they are not
     * stored.
     */
    public ForgotPasswordViewBinding(View rootView, ImageButton btnBack, Button btnContinue, TextInputEditText etEmail, TextInputLayout tilEmail, TextView tvResetPasswordTitle, TextView tvSubtitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnContinue = btnContinue;
        this.etEmail = etEmail;
        this.tilEmail = tilEmail;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * The two-argument inflate attaches the content to parent, so binding runs on parent and
     * getRoot returns it. A null parent fails before inflation with a NullPointerException.
     */
    public static ForgotPasswordViewBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        layoutInflater.inflate(R.layout.forgot_password_view, parent);
        return bind(parent);
    }

    /**
     * Lookups run in a fixed order, with i set to each id beforehand so a failure reports the
     * exact missing view.
     */
    public static ForgotPasswordViewBinding bind(View rootView) {
        int i = R.id.btnBack;
        ImageButton btnBack = (ImageButton) rootView.findViewById(R.id.btnBack);
        if (btnBack != null) {
            i = R.id.btnContinue;
            Button btnContinue = (Button) rootView.findViewById(R.id.btnContinue);
            if (btnContinue != null) {
                i = R.id.etEmail;
                TextInputEditText etEmail = (TextInputEditText) rootView.findViewById(R.id.etEmail);
                if (etEmail != null) {
                    i = R.id.tilEmail;
                    TextInputLayout tilEmail = (TextInputLayout) rootView.findViewById(R.id.tilEmail);
                    if (tilEmail != null) {
                        i = R.id.tvResetPasswordTitle;
                        TextView tvResetPasswordTitle = (TextView) rootView.findViewById(R.id.tvResetPasswordTitle);
                        if (tvResetPasswordTitle != null) {
                            i = R.id.tvSubtitle;
                            TextView tvSubtitle = (TextView) rootView.findViewById(R.id.tvSubtitle);
                            if (tvSubtitle != null) {
                                ForgotPasswordViewBinding forgotPasswordViewBinding = new ForgotPasswordViewBinding(rootView, btnBack, btnContinue, etEmail, tilEmail, tvResetPasswordTitle, tvSubtitle);
                                return forgotPasswordViewBinding;
                            }
                        }
                    }
                }
            }
        }
        // The int id in i is resolved to its resource name for the exception message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
