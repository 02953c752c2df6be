/*
 * Base for view-holder factories backed by one layout resource; subclasses call inflateLayout to
 * get an unattached row view with layout params taken from the parent.
 */
package app.ui.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LayoutViewHolderFactory implements ViewHolderFactory {
    public final int layoutId;

    public LayoutViewHolderFactory(int layoutId) {
        this.layoutId = layoutId;
    }

    public View inflateLayout(Context context, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        return layoutInflater.inflate(layoutId, parent, false);
    }
}
