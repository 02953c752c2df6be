/*
 * Checkout data that also carries the SKU details used to launch the billing flow; the product id
 * is read from those details, so they must be non-null.
 */
package sos.billing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import billing.client.SkuDetails2;

import java.util.Map;

public class SkuPurchaseData extends PurchaseData {

    public final SkuDetails2 skuDetails;

    public SkuPurchaseData(SkuDetails2 skuDetails, @NonNull String currency, @NonNull String price, @NonNull String title, boolean subscription, @Nullable Map<String, String> extras) {
        super(skuDetails.getSku(), currency, price, title, subscription, extras);
        this.skuDetails = skuDetails;
    }
}
