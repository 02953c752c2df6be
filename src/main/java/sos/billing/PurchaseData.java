/*
 * Immutable description of a checkout in progress, held in BillingManager.purchaseData. Its
 * product id is matched against incoming purchases, and currency, price and title feed purchase
 * events and failure logs. The subscription flag decides whether the trial is marked used.
 */
package sos.billing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class PurchaseData {

    public final String productId;
    public final String currency;
    public final String price;
    public final String title;
    public final boolean subscription;
    public final Map<String, String> extras;

    public PurchaseData(@NonNull String productId,
                 @NonNull String currency,
                 @NonNull String price,
                 @NonNull String title,
                 boolean subscription,
                 @Nullable Map<String, String> extras) {
        this.productId = productId;
        this.currency = currency;
        this.price = price;
        this.title = title;
        this.subscription = subscription;
        this.extras = extras;
    }
}
