/*
 * Runs on filtered session state events: it gathers owned subscriptions, then in-app purchases,
 * and passes them all to acknowledgePurchases. A failed query adds an empty list, so the other
 * type is still processed.
 */
package sos.billing;

import billing.client.BillingService;
import billing.client.Purchase2;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public final class PurchasesRestorer implements Consumer<Integer> {

    public final BillingManager manager;

    public PurchasesRestorer(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Integer integer) {
        List<Purchase2> purchases = new ArrayList<>();

        purchases.addAll(manager.getPurchases(BillingService.SkuType.SUBS));
        purchases.addAll(manager.getPurchases(BillingService.SkuType.INAPP));

        manager.acknowledgePurchases(purchases);
    }
}
