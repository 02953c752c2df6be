/*
 * Binds a placeholder for a family chart note, inflated into a caller-supplied parent. It has a
 * plus image, an arrow image, a description and a title. bind checks btnPlus, ivArrow, tvDescr and
 * tvTitle in that order and throws a NullPointerException naming the first missing ID. The binding
 * exposes the root, btnPlus, tvDescr and tvTitle.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

import java.util.Objects;

public final class NoteChartFamilyPlaceholderBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    /**
     * Typed ImageView, so it is handled as an image view despite the btn prefix.
     */
    @NonNull
    public final ImageView btnPlus;

    @NonNull
    public final TextView tvDescr;

    @NonNull
    public final TextView tvTitle;

    public NoteChartFamilyPlaceholderBinding(@NonNull View rootView,
                                              @NonNull ImageView btnPlus,
                                              @NonNull ImageView ivArrow, @NonNull TextView tvDescr,
                                              @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnPlus = btnPlus;
        this.tvDescr = tvDescr;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static NoteChartFamilyPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
                                                            @NonNull ViewGroup parent) {
        // Required because the placeholder's views are added into parent and parent becomes the
        // binding's root.
        Objects.requireNonNull(parent, "parent");
        // Attaches the content to parent, so the lookups in bind run on parent.
        inflater.inflate(R.layout.note_chart_family_placeholder, parent);
        return bind(parent);
    }

    @NonNull
    public static NoteChartFamilyPlaceholderBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks here to the throw, with id naming that view. For example, a
        // missing tvDescr leaves tvTitle unchecked.
        missingId: {
            id = R.id.btnPlus;
            ImageView btnPlus = rootView.findViewById(id);
            if (btnPlus == null) {
                break missingId;
            }

            id = R.id.ivArrow;
            ImageView ivArrow = rootView.findViewById(id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.tvDescr;
            TextView tvDescr = rootView.findViewById(id);
            if (tvDescr == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all four views were found.
            return new NoteChartFamilyPlaceholderBinding(rootView, btnPlus, ivArrow, tvDescr,
                    tvTitle);
        }
        // The resource name form makes the failing view clear.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
