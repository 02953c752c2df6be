package sos.billing;

import androidx.annotation.NonNull;

import java.util.List;

public class ProductIdLists {

    public final List<String> subsIds;
    public final List<String> inAppsIds;

    /**
     * The constructor takes in-app ids first, the reverse of field order.
     */
    public ProductIdLists(@NonNull List<String> inAppsIds, @NonNull List<String> subsIds) {
        this.subsIds = subsIds;
        this.inAppsIds = inAppsIds;
    }
}
