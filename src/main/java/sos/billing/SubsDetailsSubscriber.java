/*
 * Runs for each subscription to the Single returned by loadSubsDetails. It wraps the emitter in a
 * SubsOperation and starts a client connection, and ReconnectListener then calls the operation's
 * onSuccess or onError. SubsDetailsListener or SubsOperation.onError completes the emitter.
 */
package sos.billing;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.List;

public final class SubsDetailsSubscriber implements SingleOnSubscribe<List<SkuDetailsWithTrial>> {

    public final BillingManager manager;
    public final List<String> products;
    public final AnalyticsParams analytics;

    public SubsDetailsSubscriber(BillingManager manager, List<String> products, AnalyticsParams analytics) {
        this.manager = manager;
        this.products = products;
        this.analytics = analytics;
    }

    @Override
    public void subscribe(SingleEmitter<List<SkuDetailsWithTrial>> emitter) {
        SubsOperation operation = new SubsOperation(manager, products, emitter, analytics);
        ReconnectListener listener = new ReconnectListener(manager, operation);
        manager.billingClient.startConnection(listener);
    }
}
