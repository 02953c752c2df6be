/*
 * Returns a Triple whose three values are all null, of the type PurchaseUpdateConsumer accepts and
 * spreads into BillingFlowParams.
 */
package sos.billing;

import billing.client.ProrationMode;
import kotlin.Triple;

import java.util.concurrent.Callable;

public final class EmptyPurchaseCallable implements Callable<Triple<String, String, ProrationMode>> {

    public final BillingManager manager;
    public final SkuPurchaseData data;

    public EmptyPurchaseCallable(BillingManager manager, SkuPurchaseData data) {
        this.manager = manager;
        this.data = data;
    }

    @Override
    public Triple<String, String, ProrationMode> call() {
        return new Triple<>(null, null, null);
    }
}
