/*
 * Binds the onboarding_weight_view layout inflated into a parent supplied by the caller. The
 * layout holds a continue button, the btnKg and btnLb labels, a weight input, a tvDisclamer label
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

public final class OnboardingWeightViewBinding implements ViewBinding {
    public final View rootView;
    public final Button btnContinue;
    /**
     * btnKg and btnLb are typed as TextView, so the cast in bind accepts any TextView subclass
     * declared under these IDs.
     */
    public final TextView btnKg;
    public final TextView btnLb;
    public final EditText etWeight;
    public final TextView tvTitle;

    public OnboardingWeightViewBinding(View rootView, Button btnContinue,
            TextView btnKg, TextView btnLb, EditText etWeight,
            TextView tvDisclamer, TextView tvTitle) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.btnKg = btnKg;
        this.btnLb = btnLb;
        this.etWeight = etWeight;
        this.tvTitle = tvTitle;
    }

    public static OnboardingWeightViewBinding bind(View rootView) {
        // i follows the lookups. If btnContinue, btnKg and btnLb are found but etWeight is not,
        // the message names etWeight and the later views are never searched.
        int i = R.id.btnContinue;
        Button btnContinue = (Button) rootView.findViewById(R.id.btnContinue);
        if (btnContinue != null) {
            i = R.id.btnKg;
            TextView btnKg = (TextView) rootView.findViewById(R.id.btnKg);
            if (btnKg != null) {
                i = R.id.btnLb;
                TextView btnLb = (TextView) rootView.findViewById(R.id.btnLb);
                if (btnLb != null) {
                    i = R.id.etWeight;
                    // The view under this ID must be an EditText, or the cast throws
                    // ClassCastException.
                    EditText etWeight = (EditText) rootView.findViewById(R.id.etWeight);
                    if (etWeight != null) {
                        // This identifier must match the resource ID exactly as spelled, so
                        // renaming it in the layout means changing it here too.
                        i = R.id.tvDisclamer;
                        TextView tvDisclamer = (TextView) rootView.findViewById(R.id.tvDisclamer);
                        if (tvDisclamer != null) {
                            i = R.id.tvTitle;
                            TextView tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
                            if (tvTitle != null) {
                                return new OnboardingWeightViewBinding(rootView, btnContinue, btnKg,
                                        btnLb, etWeight, tvDisclamer, tvTitle);
                            }
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat((rootView.getResources().getResourceName(i))));
    }

    public static OnboardingWeightViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        // A null parent is rejected with the message "parent", since the parent receives the views
        // and becomes the root.
        Objects.requireNonNull(parent, "parent");
        // Inflates the layout into parent and attaches it there before bind searches parent.
        inflater.inflate(R.layout.onboarding_weight_view, parent);
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
