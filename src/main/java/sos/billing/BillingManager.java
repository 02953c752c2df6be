/*
 * Immutable holder for the screen id, source and optional attribute map that the SKU detail
 * operations forward to checkout-failure analytics when a connection fails.
 */
package sos.billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import billing.client.BillingResult;
import billing.client.BillingService;
import billing.client.ProrationMode;
import billing.client.Purchase2;
import billing.client.PurchasesResponseListener;
import billing.client.PurchasesResult;
import billing.client.ResultListener;
import billing.client.SkuDetails2;
import app.logging.DevEvent;
import app.session.tracker2.SessionTracker;
import app.purchase.event.PurchaseEvent;
import app.sos.subscription.SosAnalyticsLogger;
import com.brivirel.android.billing.abstraction.init.client.BillingClientFactory;
import com.brivirel.android.billing.abstraction.init.codes.ResponseCodeDefiner;
import com.brivirel.android.transaction.manager.TransactionManager;
import io.reactivex.Single;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingManager {

    /**
     * Iterated by ConnectedNotifier, PurchaseNotifier and ErrorNotifier when they run on the main
     * thread; the list itself has no synchronization.
     */
    public final List<BillingListener> listeners = new ArrayList<>();

    public final BillingService billingClient;
    public final Handler handler;
    /**
     * Per-SKU trial flags, written after setup and after subscription purchases and read by
     * SubsDetailsListener.
     */
    public final TrialUsedStorage trialStorage;

    public ProrationMode prorationMode = ProrationMode.IMMEDIATE_WITH_TIME_PRORATION;
    public BillingClientFactory clientFactory;


    /**
     * The checkout currently in progress, or null; this file never assigns it a non-null value and
     * only reads or clears it.
     */
    public PurchaseData purchaseData;

    /**
     * Every success check in this package goes through isOk on this definer rather than comparing
     * codes directly.
     */
    public ResponseCodeDefiner responseCodes = TransactionManager.INSTANCE.getResponseCodeDefiner();

    /**
     * Each callback reaches listeners through runOnMainThread, so implementations run on the main
     * thread.
     */
    public interface BillingListener {
        void onConnected();
        void onPurchase(Purchase2 purchase, boolean subscription);
        void onPurchaseError(int error, Throwable throwable);
    }

    public BillingManager(Context context) {
        // The transaction manager loaded the first factory class found (Google Play, then Huawei);
        // without one it threw NoBillingException, so no manager exists without a billing backend.
        clientFactory = TransactionManager.INSTANCE.getBillingClientFactory();

        // Bound to the main looper so runOnMainThread can post work from background threads.
        handler = new Handler(Looper.getMainLooper());

        trialStorage = new TrialUsedStorage(context);

        // Purchase updates from the client arrive at PurchasesUpdateListener below.
        billingClient =  TransactionManager.INSTANCE.createBillingClient(context,new PurchasesUpdateListener());
        // Initial setup call; on an OK result SetupListener marks owned subscriptions as
        // trial-used and then notifies listeners of the connection.
        billingClient.acknowledgePurchase(new SetupListener());
        // Only events equal to 101 pass the filter; each one runs PurchasesRestorer on the io
        // scheduler, and stream errors go to RxJava's missing-error handler.
        SessionTracker.getInstance()
                .stateEvents
                .filter(ErrorCodePredicate.INSTANCE)
                .observeOn(Schedulers.io())
                .subscribe(new PurchasesRestorer(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    /**
     * Runs inline when already on the main thread and otherwise posts to the main looper, so a
     * posted task runs after the caller has returned.
     */
    public final void runOnMainThread(@NonNull final Runnable runnable) {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            handler.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Gets SkuDetails for in-apps
     *
     * @param productIds products ids
     */
    public Single<List<SkuDetails2>> loadInAppsDetails(List<String> productIds, @NonNull AnalyticsParams analytics) {
        Timber.Tree purchase_billing = Timber.tag("SOS.Billing");
        // productIds must be non-null because it is formatted into the log line.
        purchase_billing.d("call getInAppsDetails method, products ids %s", productIds.toString());
        // Building the Single does no work; each subscription starts its own connect-then-query
        // sequence through InAppsDetailsSubscriber.
        return new SingleCreate<>(new InAppsDetailsSubscriber(this, productIds, analytics));
    }


    /**
     * Gets SkuDetails for subscriptions
     *
     * @param productIds products ids
     */
    public Single<List<SkuDetailsWithTrial>> loadSubsDetails(List<String> productIds, @NonNull AnalyticsParams analytics) {
        Timber.Tree purchase_billing = Timber.tag("SOS.Billing");
        purchase_billing.d("call getSubscriptionsDetails method, products ids %s", productIds.toString());
        // Each subscription connects and queries on its own; the emitted list pairs every returned
        // SKU with its stored trial flag.
        return new SingleCreate<>(new SubsDetailsSubscriber(this, productIds, analytics));
    }

    /**
     * Used by both detail listeners to log the code, debug message and list before they check
     * whether the emitter is disposed.
     */
    public static void logResult(BillingManager manager, String methodName, BillingResult result, List<SkuDetails2> skuDetailsList) {
        Timber.Tree purchase_billing = Timber.tag("SOS.Billing");
        purchase_billing.d("Method %s; BillingResult code %d, debudMessage %s; SkuDetails %s",
                methodName, result.getResponseCode(), result.getDebugMessage(), skuDetailsList);
    }

    /**
     * Outcome of a connection attempt made by ReconnectListener: onSuccess starts the actual
     * query, and onError receives the failing response code.
     */
    public interface OperationCallback {
        void onError(int errorCode);
        void onSuccess();
    }

    /**
     * For each unacknowledged purchase it sends the token to consumePurchase, then reports the
     * outcome if purchaseData names the same product. A PURCHASED state leads to tracking, a trial
     * flag and a listener notification, and a PENDING state leads to a dev event. Callers run it
     * on background threads because getProductIds queries the client synchronously.
     */
    public final void acknowledgePurchases(List<Purchase2> purchases) {
        for (Purchase2 purchase : purchases) {
            // Purchases that are already acknowledged are skipped entirely and leave purchaseData
            // untouched.
            if (!purchase.isAcknowledged()) {
                Timber.tag("SOS.Billing").d("Try to acknowledge purchase: %s", purchase.getSku());
                String purchaseToken = purchase.getPurchaseToken();
                billingClient.consumePurchase(purchaseToken, new PurchaseHolder(purchase));

                // Only the purchase matching the pending checkout is reported. Example:
                // purchaseData names "a" and the purchases are "a" then "b"; "a" is reported and
                // purchaseData is cleared, so "b" is only consumed.
                if (purchaseData != null && purchaseData.productId.equals(purchase.getSku())) {
                    Purchase2.PurchaseState state = purchase.getPurchaseState();
                    if (state == Purchase2.PurchaseState.PURCHASED) {
                        final String productId = purchase.getSku();
                        if (purchaseData != null) {
                            // The event's subscription flag comes from a fresh synchronous query
                            // of owned subscriptions, not from purchaseData.subscription.
                            PurchaseEvent event = new PurchaseEvent(
                                getProductIds(BillingService.SkuType.SUBS).contains(productId),
                                productId,
                                purchaseData.currency,
                                purchaseData.price,
                                purchaseData.title
                            );
                            Timber.tag("TransactionManager").d("Prepare to track purchase events: screenId = "
                                    + event.getScreenId() + ", source = " + event.getSource());
                            // The event is kept before verification starts, which tracks it once
                            // the purchase is verified.
                            TransactionManager.INSTANCE.trackPurchase(event);
                        }

                        // Marks the trial as used before listeners are notified, so a details
                        // request made from a listener already sees the flag.
                        if (purchaseData.subscription) {
                            trialStorage.setTrialUsed(purchase.getSku(), true);
                        }

                        // Copied to a local because purchaseData is cleared below, before the
                        // posted notifier runs.
                        final boolean subscription = purchaseData.subscription;
                        runOnMainThread(new PurchaseNotifier(this, purchase, subscription));
                    } else if (state == Purchase2.PurchaseState.PENDING) {
                        Timber.tag("SOS.Billing").d("purchased state is pending");
                        final boolean subscription = purchaseData.subscription;
                        Map<String, String> attributes = new HashMap<>();
                        attributes.put("productId", purchase.getSku());
                        attributes.put("purchaseType", subscription ? "Subscription" : "Inapp");
                        // A pending purchase is only traced; listeners get no callback for it.
                        new DevEvent("billing_pending_purchase", attributes).trace();
                    }
                }

                // Cleared for every unacknowledged purchase, matched or not, so each checkout
                // produces at most one report.
                purchaseData = null;
            }
        }
    }


    /**
     * SKUs of owned purchases of the given type; the list is empty when the query fails.
     */
    public List<String> getProductIds(BillingService.SkuType type) {
        List<String> productIds = new ArrayList<>();
        for (Purchase2 purchase : getPurchases(type)) {
            productIds.add(purchase.getSku());
        }
        return productIds;
    }

    /**
     * Synchronous query; a non-OK code yields a new empty list, so callers cannot tell a failure
     * from having no purchases.
     */
    public List<Purchase2> getPurchases(BillingService.SkuType type) {
        PurchasesResult result = billingClient.queryPurchases(type);
        if (responseCodes.isOk(result.getResponseCode())) {
            return result.getPurchasesList();
        } else {
            return new ArrayList<>();
        }
    }

    public class SetupListener implements ResultListener {

        @Override
        public void onResult(BillingResult result) {
            if (responseCodes.isOk(result.getResponseCode())) {
                // Trial marking runs on its own thread because getProductIds blocks on a query;
                // listeners are told of the connection right away, possibly before this thread
                // finishes.
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        for (String id : getProductIds(BillingService.SkuType.SUBS)) {
                            trialStorage.setTrialUsed(id, true);
                        }
                    }
                };
                thread.start();
                runOnMainThread(new ConnectedNotifier(BillingManager.this));
            }
        }

        @Override
        public void onFailure() {

        }
    }

    public class PurchasesUpdateListener implements PurchasesResponseListener {

        @Override
        public void onPurchasesResponse(BillingResult result, List<Purchase2> purchases) {
            if (responseCodes.isOk(result.getResponseCode())) {
                // Acknowledgement runs off the callback thread because it issues synchronous
                // purchase queries.
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        acknowledgePurchases(purchases);
                    }
                };
                thread.start();
            } else {
                // A failed update is reported only while a checkout is pending; when purchaseData
                // is null, nothing is logged and no listener is called.
                if (purchaseData != null) {
                    // The failure log receives the response code as a string together with the
                    // checkout's extras.
                    SosAnalyticsLogger.logCheckoutFailed(
                            purchaseData.productId,
                            purchaseData.currency,
                            purchaseData.price,
                            purchaseData.title,
                            String.valueOf(result.getResponseCode()),
                            purchaseData.extras
                    );
                    // Cleared before listeners are notified, so a later update is not attributed
                    // to the same checkout.
                    purchaseData = null;
                    final int responseCode = result.getResponseCode();
                    // Listeners receive the raw response code and a null throwable.
                    runOnMainThread(new ErrorNotifier(BillingManager.this, responseCode, null));
                }
            }
        }
    }
}
