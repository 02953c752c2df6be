/*
 * Runs for each subscription to the Single returned by loadInAppsDetails. It wraps the emitter in
 * an InAppsOperation and starts a client connection, and ReconnectListener then calls that
 * operation's onSuccess or onError. Nothing is emitted here; InAppsDetailsListener or
 * InAppsOperation.onError completes the emitter.
 */
package sos.billing;

import billing.client.SkuDetails2;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.List;

public final class InAppsDetailsSubscriber implements SingleOnSubscribe<List<SkuDetails2>> {

    public final BillingManager manager;
    public final List<String> products;
    public final AnalyticsParams analytics;

    public InAppsDetailsSubscriber(BillingManager manager, List<String> products, AnalyticsParams analytics) {
        this.manager = manager;
        this.products = products;
        this.analytics = analytics;
    }

    @Override
    public void subscribe(SingleEmitter<List<SkuDetails2>> emitter) {
        InAppsOperation operation = new InAppsOperation(manager, products, emitter, analytics);
        ReconnectListener listener = new ReconnectListener(manager, operation);
        manager.billingClient.startConnection(listener);
    }
}
