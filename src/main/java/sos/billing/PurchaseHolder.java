/*
 * Wraps one purchase; BillingManager passes it along with each consumePurchase call.
 */
package sos.billing;

import billing.client.Purchase2;

public final class PurchaseHolder {

    public final Purchase2 purchase;

    public PurchaseHolder(Purchase2 purchase) {
        this.purchase = purchase;
    }
}
