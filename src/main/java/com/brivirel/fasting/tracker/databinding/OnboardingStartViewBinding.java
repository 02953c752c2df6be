/*
 * Binds the onboarding_start_view layout, which is inflated into a parent supplied by the caller
 * that then serves as the root. The layout holds two continue controls, a login label, a skip-all
 * button, a gradient view, a title and a subtitle. bind looks up all seven children in order and
 * throws a NullPointerException naming the first missing ID. The public fields expose the root and
 * the four controls.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.brivirel.fasting.tracker.support.TermsTextView;
import com.dailyburn.fasting.tracker.R;

import java.util.Objects;

public final class OnboardingStartViewBinding implements ViewBinding {
    public final View rootView;
    public final Button btnContinue;
    /**
     * Its type is TermsTextView, so the view laid out under btn_continue_window must be of that
     * class.
     */
    public final TermsTextView btnContinueWindow;
    public final TextView btnLogin;
    public final Button btnSkipAll;

    public OnboardingStartViewBinding(View rootView, Button btnContinue,
            TermsTextView btnContinueWindow, TextView btnLogin,
            Button btnSkipAll, View lightGradient, TextView tvSubtitle,
            TextView tvTitle) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.btnContinueWindow = btnContinueWindow;
        this.btnLogin = btnLogin;
        this.btnSkipAll = btnSkipAll;
    }

    public static OnboardingStartViewBinding bind(View rootView) {
        // These two resource IDs are in snake case while the fields are in camel case, so a layout
        // change has to keep R.id.btn_continue and R.id.btn_continue_window.
        int i = R.id.btn_continue;
        Button btnContinue = (Button) rootView.findViewById(R.id.btn_continue);
        if (btnContinue != null) {
            i = R.id.btn_continue_window;
            // If the view under this ID is not a TermsTextView, this cast throws
            // ClassCastException.
            TermsTextView btnContinueWindow = (TermsTextView) rootView.findViewById(R.id.btn_continue_window);
            if (btnContinueWindow != null) {
                i = R.id.btnLogin;
                TextView btnLogin = (TextView) rootView.findViewById(R.id.btnLogin);
                if (btnLogin != null) {
                    i = R.id.btnSkipAll;
                    Button btnSkipAll = (Button) rootView.findViewById(R.id.btnSkipAll);
                    if (btnSkipAll != null) {
                        i = R.id.lightGradient;
                        // lightGradient is looked up as a plain View with no cast, so any view
                        // class under that ID passes and only its presence is checked.
                        View lightGradient = rootView.findViewById(R.id.lightGradient);
                        if (lightGradient != null) {
                            i = R.id.tvSubtitle;
                            TextView tvSubtitle = (TextView) rootView.findViewById(R.id.tvSubtitle);
                            if (tvSubtitle != null) {
                                i = R.id.tvTitle;
                                TextView tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
                                if (tvTitle != null) {
                                    return new OnboardingStartViewBinding(rootView, btnContinue,
                                            btnContinueWindow, btnLogin, btnSkipAll, lightGradient,
                                            tvSubtitle, tvTitle);
                                }
                            }
                        }
                    }
                }
            }
        }

        // i names the first failed lookup. For example, if every view up to btnSkipAll is found
        // and lightGradient is missing, the message names lightGradient.
        throw new NullPointerException("Missing required view with ID: ".concat((rootView.getResources().getResourceName(i))));
    }

    public static OnboardingStartViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        // A null parent is rejected with the message "parent", since the views go into it and it
        // becomes the root.
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches the layout to parent so bind can find the children
        // there.
        inflater.inflate(R.layout.onboarding_start_view, parent);
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
