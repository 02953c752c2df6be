/*
 * Connection callback for one in-app SKU details request. On success it queries INAPP details for
 * its SKUs and leaves completion to InAppsDetailsListener; on error it logs a checkout failure and
 * fails the Single.
 */
package sos.billing;

import billing.client.BillingService;
import billing.client.SkuDetails2;
import billing.client.SkuDetailsParams;
import app.sos.subscription.SosAnalyticsLogger;
import com.brivirel.sos.core.exceptions.LoadSkuDetailsException;
import io.reactivex.SingleEmitter;

import java.util.List;
import java.util.Locale;

public class InAppsOperation implements BillingManager.OperationCallback {

    public final BillingManager manager;
    public final List<String> skus;
    public final SingleEmitter<List<SkuDetails2>> emitter;
    public final AnalyticsParams analytics;

    public InAppsOperation(BillingManager manager, List<String> skus, SingleEmitter<List<SkuDetails2>> emitter, AnalyticsParams analytics) {
        this.manager = manager;
        this.skus = skus;
        this.emitter = emitter;
        this.analytics = analytics;
    }

    @Override
    public void onError(int responseCode) {
        // Logged before the disposal check, so a disposed subscriber still produces the analytics
        // entry; the product argument is the literal "none" and the fourth argument is null.
        SosAnalyticsLogger.logCheckoutFailed("none", analytics.screenId, analytics.source, null,
                String.valueOf(responseCode), analytics.attributes);
        if (emitter.isDisposed()) {
            return;
        }
        final String format = String.format(Locale.ENGLISH, "Can't perform operation. Response code %d", responseCode);
        // The exception carries the raw response code for callers.
        emitter.onError(new LoadSkuDetailsException(format, responseCode));
    }

    @Override
    public void onSuccess() {
        // The request is typed INAPP, and the SKU list is passed on exactly as given to
        // loadInAppsDetails.
        SkuDetailsParams params = new SkuDetailsParams(BillingService.SkuType.INAPP, skus);
        manager.billingClient.querySkuDetailsAsync(params, new InAppsDetailsListener(this, emitter));
    }
}
