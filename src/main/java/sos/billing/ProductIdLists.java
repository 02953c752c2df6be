/*
 * Pair of subscription and in-app product id lists; either may be null, and the constructor stores
 * the references as given.
 */
package sos.billing;

import androidx.annotation.Nullable;

import java.util.List;

public class ProductIdLists {

    public final List<String> subscriptionIds;
    public final List<String> inAppIds;

    public ProductIdLists(@Nullable List<String> subscriptionIds, @Nullable List<String> inAppIds) {
        this.subscriptionIds = subscriptionIds;
        this.inAppIds = inAppIds;
    }
}
