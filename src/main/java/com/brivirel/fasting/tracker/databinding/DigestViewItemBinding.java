/*
 * Gives typed access to the back image, name, title and change text of one digest row laid out by
 * digest_view_item. inflate adds the layout's children directly into the given parent and then
 * binds from that parent, so the parent becomes the binding's root. bind alone can be used on any
 * view that already contains those children. Each listed id must be present, or binding fails with
 * a NullPointerException naming the first id not found.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.brivirel.fasting.tracker.stats.digest.DigestItemTitleTextView;
import com.dailyburn.fasting.tracker.R;

import java.util.Objects;

public final class DigestViewItemBinding implements ViewBinding {
    public final AppCompatImageView ivBack;
    public final View rootView;
    public final AppCompatTextView tvChanges;
    public final AppCompatTextView tvName;
    public final DigestItemTitleTextView tvTitle;

    /**
     * premiumVisibilityGroup must exist for bind to succeed, but the constructor does not keep it.
     */
    public DigestViewItemBinding(View rootView, AppCompatImageView ivBack, Group premiumVisibilityGroup, AppCompatTextView tvChanges, AppCompatTextView tvName, DigestItemTitleTextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvChanges = tvChanges;
        this.tvName = tvName;
        this.tvTitle = tvTitle;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * The two-argument inflate attaches the inflated content to viewGroup, so the returned
     * binding's root is viewGroup itself rather than a new view. A null parent is rejected with a
     * NullPointerException before anything is inflated.
     */
    public static DigestViewItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Objects.requireNonNull(viewGroup, "parent");
        layoutInflater.inflate(R.layout.digest_view_item, viewGroup);
        return bind(viewGroup);
    }

    /**
     * i is set to each id just before its lookup, so the exception below names the first one not
     * found.
     */
    public static DigestViewItemBinding bind(View view) {
        int i = R.id.ivBack;
        AppCompatImageView ivBack = (AppCompatImageView) view.findViewById(R.id.ivBack);
        if (ivBack != null) {
            i = R.id.premiumVisibilityGroup;
            Group group = (Group) view.findViewById(R.id.premiumVisibilityGroup);
            if (group != null) {
                i = R.id.tvChanges;
                AppCompatTextView tvChanges = (AppCompatTextView) view.findViewById(R.id.tvChanges);
                if (tvChanges != null) {
                    i = R.id.tvName;
                    AppCompatTextView tvName = (AppCompatTextView) view.findViewById(R.id.tvName);
                    if (tvName != null) {
                        i = R.id.tvTitle;
                        DigestItemTitleTextView tvTitle = (DigestItemTitleTextView) view.findViewById(R.id.tvTitle);
                        if (tvTitle != null) {
                            DigestViewItemBinding digestViewItemBinding = new DigestViewItemBinding(view, ivBack, group, tvChanges, tvName, tvTitle);
                            return digestViewItemBinding;
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null; the int id is resolved to its resource name
        // for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
