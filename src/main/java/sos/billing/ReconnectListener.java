/*
 * Connection state listener used by both SKU details subscribers. When the client reports ready,
 * it makes a setup call and routes the result to the operation: an OK code calls onSuccess, and
 * any other code calls onError with that code. A disconnect also calls onSuccess, so the query is
 * still sent.
 */
package sos.billing;

import billing.client.BillingResult;
import billing.client.ResultListener;
import billing.client.StateListener;
import timber.log.Timber;

public class ReconnectListener implements StateListener {

    public final BillingManager manager;
    public final BillingManager.OperationCallback callback;

    public ReconnectListener(BillingManager manager, BillingManager.OperationCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onReady() {
        Timber.Tree purchase_billing = Timber.tag("SOS.Billing");
        purchase_billing.d("Try to reconnect to service");
        // The result of this setup call decides success or error, not the ready signal itself.
        manager.billingClient.acknowledgePurchase(new ResultListener() {
            @Override
            public void onResult(BillingResult result) {
                Timber.Tree purchase_billing = Timber.tag("SOS.Billing");
                purchase_billing.d("onBillingSetupFinished code %d  message %s", result.getResponseCode(), result.getDebugMessage());
                if (manager.responseCodes.isOk(result.getResponseCode())) {
                    callback.onSuccess();
                } else {
                    callback.onError(result.getResponseCode());
                }
            }

            @Override
            public void onFailure() {
                // A setup failure is only logged; neither callback method is called here.
                Timber.Tree purchase_billing = Timber.tag("SOS.Billing");
                purchase_billing.d("Service disconnected");
            }

        });
    }

    @Override
    public void onBillingServiceDisconnected() {
        callback.onSuccess();
    }

}
