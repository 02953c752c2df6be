/*
 * Adapter for the scroll screen that adds nothing to ItemAdapter and passes its sparse array of
 * holder factories straight through.
 */
package app.sos.scroll;

import android.util.SparseArray;

import app.ui.items.ItemAdapter;
import app.ui.items.ViewHolderFactory;

public class SosAdapter extends ItemAdapter {

    public SosAdapter(SparseArray<ViewHolderFactory> holderByViewType) {
        super(holderByViewType);
    }
}
