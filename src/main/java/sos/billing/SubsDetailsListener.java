/*
 * Last step of the subscription SKU details chain. On an OK result it pairs each returned SKU with
 * its stored trial flag and emits the list. Any other code fails the Single with a
 * LoadSkuDetailsException carrying that code. Logging happens before the disposal check, so
 * disposed requests still leave a log line.
 */
package sos.billing;

import billing.client.BillingResult;
import billing.client.SkuDetails2;
import billing.client.SkuDetailsResponseListener;
import com.brivirel.sos.core.exceptions.LoadSkuDetailsException;
import io.reactivex.SingleEmitter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class SubsDetailsListener implements SkuDetailsResponseListener {

    public final SubsOperation operation;
    public final SingleEmitter<List<SkuDetailsWithTrial>> emitter;

    public SubsDetailsListener(SubsOperation operation, SingleEmitter<List<SkuDetailsWithTrial>> emitter) {
        this.operation = operation;
        this.emitter = emitter;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails2> skuDetailsList) {
        BillingManager.logResult(operation.manager, "getSubscriptionsDetails", billingResult, skuDetailsList);
        if (emitter.isDisposed()) {
            return;
        }

        if (operation.manager.responseCodes.isOk(billingResult.getResponseCode())) {
            // The output keeps the order of the returned list, with one entry per SKU.
            List<SkuDetailsWithTrial> subsList = new ArrayList<>();
            for (SkuDetails2 skuDetails2 : skuDetailsList) {
                // Reads the same key format that TrialUsedStorage writes, and an SKU never marked
                // defaults to false. Example: SKU "monthly" is looked up under
                // "trial_used_monthly".
                boolean trialUsed = operation.manager.trialStorage.prefs
                        .getBoolean(String.format("trial_used_%s", skuDetails2.getSku()), false);
                SkuDetailsWithTrial detailsWithTrial = new SkuDetailsWithTrial(skuDetails2, trialUsed);
                subsList.add(detailsWithTrial);
            }
            emitter.onSuccess(subsList);
        } else {
            int code = billingResult.getResponseCode();
            final String format = String.format(Locale.ENGLISH, "Can't get SkuDetails for subscriptions. Response code %d", code);
            // The exception carries the raw response code for callers.
            emitter.onError(new LoadSkuDetailsException(format, code));
        }
    }
}
