/*
 * Connection callback for one subscription SKU details request. On success it queries SUBS details
 * and leaves the trial pairing and completion to SubsDetailsListener; on error it logs a checkout
 * failure and fails the Single.
 */
package sos.billing;

import billing.client.BillingService;
import billing.client.SkuDetailsParams;
import app.sos.subscription.SosAnalyticsLogger;
import com.brivirel.sos.core.exceptions.LoadSkuDetailsException;
import io.reactivex.SingleEmitter;

import java.util.List;
import java.util.Locale;

public class SubsOperation implements BillingManager.OperationCallback {

    public final BillingManager manager;
    public final List<String> skus;
    public final SingleEmitter<List<SkuDetailsWithTrial>> emitter;
    public final AnalyticsParams analytics;

    public SubsOperation(BillingManager manager, List<String> skus, SingleEmitter<List<SkuDetailsWithTrial>> emitter, AnalyticsParams analytics) {
        this.manager = manager;
        this.skus = skus;
        this.emitter = emitter;
        this.analytics = analytics;
    }

    @Override
    public void onError(int responseCode) {
        // Logged before the disposal check, so the entry is written even for a disposed
        // subscriber; the product argument is the literal "none" and the fourth argument is null.
        SosAnalyticsLogger.logCheckoutFailed("none", analytics.screenId, analytics.source, null,
                String.valueOf(responseCode), analytics.attributes);
        if (emitter.isDisposed()) {
            return;
        }
        final String format = String.format(Locale.ENGLISH, "Can't perform operation. Response code %d", responseCode);
        // The exception keeps the raw response code alongside the message.
        emitter.onError(new LoadSkuDetailsException(format, responseCode));
    }

    @Override
    public void onSuccess() {
        // The request is typed SUBS, and the SKU list is passed on as given.
        SkuDetailsParams params = new SkuDetailsParams(BillingService.SkuType.SUBS, skus);
        manager.billingClient.querySkuDetailsAsync(params, new SubsDetailsListener(this, emitter));
    }
}
