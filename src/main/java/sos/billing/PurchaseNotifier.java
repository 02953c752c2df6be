/*
 * Posted by BillingManager once a matched purchase reaches PURCHASED; it calls onPurchase on each
 * listener with the purchase and the subscription flag copied before purchaseData was cleared.
 */
package sos.billing;

import billing.client.Purchase2;

public final class PurchaseNotifier implements Runnable {

    public final BillingManager manager;
    public final Purchase2 purchase;
    public final boolean subscription;

    public PurchaseNotifier(BillingManager manager, Purchase2 purchase, boolean subscription) {
        this.manager = manager;
        this.purchase = purchase;
        this.subscription = subscription;
    }

    @Override
    public void run() {
        for (BillingManager.BillingListener billingListener : manager.listeners) {
            billingListener.onPurchase(purchase, subscription);
        }
    }
}
