/*
 * Last step of the in-app SKU details chain: it receives the query result and completes the
 * Single. An OK code emits the list as returned, and any other code fails it with a
 * LoadSkuDetailsException carrying that code.
 */
package sos.billing;

import billing.client.BillingResult;
import billing.client.SkuDetails2;
import billing.client.SkuDetailsResponseListener;
import com.brivirel.sos.core.exceptions.LoadSkuDetailsException;
import io.reactivex.SingleEmitter;

import java.util.List;
import java.util.Locale;

public final class InAppsDetailsListener implements SkuDetailsResponseListener {

    public final InAppsOperation operation;
    public final SingleEmitter<List<SkuDetails2>> emitter;

    public InAppsDetailsListener(InAppsOperation operation, SingleEmitter<List<SkuDetails2>> emitter) {
        this.operation = operation;
        this.emitter = emitter;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails2> skuDetailsList) {
        BillingManager.logResult(operation.manager, "getInAppsDetails", billingResult, skuDetailsList);
        // The result is still logged, but nothing is emitted once the subscriber has disposed.
        if (emitter.isDisposed()) {
            return;
        }
        if (operation.manager.responseCodes.isOk(billingResult.getResponseCode())) {
            emitter.onSuccess(skuDetailsList);
        } else {
            int code = billingResult.getResponseCode();
            String format = String.format(Locale.ENGLISH, "Can't get SkuDetails for inapps. Response code %d", code);
            // The code is kept both in the message and on the exception so callers can read it
            // without parsing text.
            emitter.onError(new LoadSkuDetailsException(format, code));
        }
    }
}
