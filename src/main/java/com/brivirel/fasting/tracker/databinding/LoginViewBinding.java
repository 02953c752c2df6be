/*
 * Holds direct references to the login screen's views: back button, continue button, email and
 * password fields with their layouts, the forgot-password text, the title and the terms text.
 * inflate adds the layout into a caller-supplied parent and passes that parent to bind. bind looks
 * up each required view by ID in a fixed order. It either builds the binding or throws, naming the
 * first view it could not find. Every field is final and set once, so a binding always reflects
 * the views found when bind ran.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.brivirel.fasting.tracker.support.TermsTextView;
import com.dailyburn.fasting.tracker.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

public final class LoginViewBinding implements ViewBinding {
    /**
     * The view the lookups ran on. When the binding comes from inflate, this is the caller's
     * parent, not a view created by this layout.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final Button btnContinue;

    @NonNull
    public final TextInputEditText etEmail;

    @NonNull
    public final TextInputEditText etPassword;

    /**
     * The layout around the email field is found by its own ID. It is a separate view from
     * etEmail, and tilPassword relates to etPassword the same way.
     */
    @NonNull
    public final TextInputLayout tilEmail;

    @NonNull
    public final TextInputLayout tilPassword;

    @NonNull
    public final TextView forgotPasswordText;

    @NonNull
    public final TextView tvLoginTitle;

    @NonNull
    public final TermsTextView tvTerms;

    /**
     * Takes the views in the same order bind finds them. It does no checks of its own, so a caller
     * building a binding directly must pass matching views.
     */
    public LoginViewBinding(@NonNull View rootView, @NonNull ImageButton backButton,
                             @NonNull Button continueButton, @NonNull TextInputEditText emailInput,
                             @NonNull TextInputEditText passwordInput,
                             @NonNull TextInputLayout emailLayout,
                             @NonNull TextInputLayout passwordLayout,
                             @NonNull TextView forgotPasswordText, @NonNull TextView loginTitle,
                             @NonNull TermsTextView terms) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.btnContinue = continueButton;
        this.etEmail = emailInput;
        this.etPassword = passwordInput;
        this.tilEmail = emailLayout;
        this.tilPassword = passwordLayout;
        this.forgotPasswordText = forgotPasswordText;
        this.tvLoginTitle = loginTitle;
        this.tvTerms = terms;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginViewBinding inflate(@NonNull LayoutInflater inflater,
                                           @NonNull ViewGroup parent) {
        // Checked first because the layout is added into parent and parent becomes the binding's
        // root. This class offers no inflate without a parent.
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches the inflated content to parent, so bind searches
        // parent for the views.
        inflater.inflate(R.layout.login_view, parent);
        return bind(parent);
    }

    @NonNull
    public static LoginViewBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, when a lookup fails, it still holds the ID of the view
        // that was missing.
        int id;
        // Any failed lookup breaks out of this block, skipping the return and reaching the throw
        // below. Lookups stop at the first missing view, so later IDs are not checked.
        missingId: {
            id = R.id.btnBack;
            ImageButton backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.btnContinue;
            Button continueButton = rootView.findViewById(id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.etEmail;
            TextInputEditText emailInput = rootView.findViewById(id);
            if (emailInput == null) {
                break missingId;
            }

            id = R.id.etPassword;
            TextInputEditText passwordInput = rootView.findViewById(id);
            if (passwordInput == null) {
                break missingId;
            }

            id = R.id.tilEmail;
            TextInputLayout emailLayout = rootView.findViewById(id);
            if (emailLayout == null) {
                break missingId;
            }

            id = R.id.tilPassword;
            TextInputLayout passwordLayout = rootView.findViewById(id);
            if (passwordLayout == null) {
                break missingId;
            }

            id = R.id.tvForgotPassword;
            TextView forgotPasswordText = rootView.findViewById(id);
            if (forgotPasswordText == null) {
                break missingId;
            }

            id = R.id.tvLoginTitle;
            TextView loginTitle = rootView.findViewById(id);
            if (loginTitle == null) {
                break missingId;
            }

            id = R.id.tvTerms;
            TermsTextView terms = rootView.findViewById(id);
            if (terms == null) {
                break missingId;
            }

            return new LoginViewBinding(rootView, backButton, continueButton, emailInput,
                    passwordInput, emailLayout, passwordLayout, forgotPasswordText, loginTitle,
                    terms);
        }
        // getResourceName gives the full package:type/entry name instead of the raw int. For
        // example, a missing password field yields a message ending in id/etPassword.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means bind never returns a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
