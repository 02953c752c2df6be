/*
 * Binds the onboarding_height_view layout inflated into a parent supplied by the caller. The
 * layout holds the btnCm and btnFt labels, a height input, a continue button, a tvDisclamer label
 * and a title. inflate attaches the layout to the parent and binds that parent as the root. bind
 * requires all six children and throws a NullPointerException naming the first one that is
 * missing.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

import java.util.Objects;

public final class OnboardingHeightViewBinding implements ViewBinding {
    public final View rootView;
    /**
     * btnCm and btnFt are typed as TextView, so the cast in bind accepts any TextView subclass
     * declared under these IDs.
     */
    public final TextView btnCm;
    public final Button btnContinue;
    public final TextView btnFt;
    public final EditText etHeight;
    public final TextView tvTitle;

    public OnboardingHeightViewBinding(View rootView, TextView btnCm,
            Button btnContinue, TextView btnFt, EditText etHeight,
            TextView tvDisclamer, TextView tvTitle) {
        this.rootView = rootView;
        this.btnCm = btnCm;
        this.btnContinue = btnContinue;
        this.btnFt = btnFt;
        this.etHeight = etHeight;
        this.tvTitle = tvTitle;
    }

    public static OnboardingHeightViewBinding bind(View rootView) {
        // i follows the lookups. If the first four are found and tvDisclamer is not, the message
        // names tvDisclamer and tvTitle is never searched.
        int i = R.id.btnCm;
        TextView btnCm = (TextView) rootView.findViewById(R.id.btnCm);
        if (btnCm != null) {
            i = R.id.btnContinue;
            Button btnContinue = (Button) rootView.findViewById(R.id.btnContinue);
            if (btnContinue != null) {
                i = R.id.btnFt;
                TextView btnFt = (TextView) rootView.findViewById(R.id.btnFt);
                if (btnFt != null) {
                    i = R.id.etHeight;
                    EditText etHeight = (EditText) rootView.findViewById(R.id.etHeight);
                    if (etHeight != null) {
                        // This identifier must match the resource ID exactly as spelled, so
                        // renaming it in the layout means changing it here as well.
                        i = R.id.tvDisclamer;
                        TextView tvDisclamer = (TextView) rootView.findViewById(R.id.tvDisclamer);
                        if (tvDisclamer != null) {
                            i = R.id.tvTitle;
                            TextView tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
                            if (tvTitle != null) {
                                return new OnboardingHeightViewBinding(rootView, btnCm, btnContinue,
                                        btnFt, etHeight, tvDisclamer, tvTitle);
                            }
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat((rootView.getResources().getResourceName(i))));
    }

    public static OnboardingHeightViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        // A null parent is rejected with the message "parent", since the parent both receives the
        // views and becomes the root.
        Objects.requireNonNull(parent, "parent");
        // Inflates the layout into parent and attaches it there, so bind can search parent for the
        // children.
        inflater.inflate(R.layout.onboarding_height_view, parent);
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
