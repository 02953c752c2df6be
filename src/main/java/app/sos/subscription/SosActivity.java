/*
 * Base screen for selling subscriptions and in-app products. onCreate resolves a variant class and
 * a tracker (delegate) class by name, trying saved state, then intent extras, and for the tracker
 * also the module config; it then creates the tracker and registers with a lazily built
 * BillingManager. When billing connects, onConnected builds a product query from the subclass's id
 * lists and delivers the result to onProductsLoaded on the main thread, or sends errors to
 * showError through LoadErrorConsumer. purchase() starts a buy whose outcome returns through
 * onPurchase or onPurchaseError. Shown and closed events bracket the screen, and session tracking
 * stays off until onDestroy.
 */
package app.sos.subscription;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brivirel.am4.action.ActionContext;
import com.brivirel.android.BrivirelSdk;
import com.brivirel.android.billing.abstraction.init.codes.purchase.PurchaseErrorMessageProviderFactory;
import com.brivirel.android.event.manual.PremiumScreenClosedEvent;
import com.brivirel.android.event.manual.PremiumScreenShownEvent;
import com.brivirel.sos.ModuleConfig;
import com.brivirel.sos.core.exceptions.PurchaseException;
import com.brivirel.sos.core.exceptions.SosException;
import com.brivirel.sos.core.exceptions.SubscriptionsNotSupportedException;
import com.brivirel.sos.variant.ScreenVariant;
import com.dailyburn.fasting.tracker.R;

import billing.client.Purchase2;
import billing.client.SkuDetails2;
import app.billing.abstraction.init.ImplementationLoader;
import app.billing.abstraction.init.codes.purchase.PurchaseErrorFactoryNames;
import app.billing.abstraction.init.codes.purchase.ResponseCodeMapper;
import app.session.SessionManager;
import app.core.sos.SosModule;
import app.core.sos.SosScreenState;
import app.core.sos.SosTracker;
import sos.billing.AnalyticsParams;
import sos.billing.BillingManager;
import sos.billing.InAppsResultMapper;
import sos.billing.ProductIdLists;
import sos.billing.ProductsResultCombiner;
import sos.billing.EmptyPurchaseCallable;
import sos.billing.PurchaseUpdateConsumer;
import sos.billing.SkuDetailsResult;
import sos.billing.SkuDetailsWithTrial;
import sos.billing.SkuPurchaseData;
import sos.billing.SubsResultMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.Single;

public abstract class SosActivity<T extends SosScreenState> extends AppCompatActivity
    implements BillingManager.BillingListener {
  public static final int NO_FLAGS = 0;

  // Scene representation
  public T variant;

  /**
   * Created on first use by getController(), so the code here reads it through that method rather
   * than the field.
   */
  public BillingManager controller;
  public SosModule config;
  /**
   * Tracker created reflectively in onCreate; onCreate sets its presenter back to this activity,
   * and showError builds its dialog on that presenter.
   */
  public SosTracker<T> delegate;
  /**
   * screenId comes from the tracker and source from the "source" intent extra; if either is null,
   * the shown and closed events are not logged.
   */
  public String screenId;
  public String source;
  /**
   * Built in onCreate from the "extra_info" ActionContext, or left empty when that extra is
   * missing; attached to the analytics events and passed with each product query and purchase.
   */
  public Map<String, String> analyticsParams;
  /**
   * Resolved from the "screen variant" class name and saved back under the same key; it is also
   * the key used to find a tracker class in the module config.
   */
  public Class<ScreenVariant> variantClass;

  /**
   * Holds the product-query subscription from onConnected so that onDestroy can cancel it.
   */
  public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
  /**
   * Loads the first available PurchaseErrorMessageProviderFactory from the listed class names and
   * creates a mapper from the generic, network and already-bought error string resources.
   */
  public ResponseCodeMapper errorMapper = new ImplementationLoader<PurchaseErrorMessageProviderFactory>()
          .loadFirstAvailable(new PurchaseErrorFactoryNames().getClassNames())
          .create(R.string.sos_common_error_message,
                  R.string.sos_network_error_message,
                  R.string.sos_product_already_bought_error_message);

    /**
     * finish() leads to onDestroy, which logs the closed event and ends the billing connection.
     */
    public void close() {
        timber.log.Timber.tag("SOS").d("SOS activity : close");
        this.finish();
    }

    /**
     * Called in onCreate after the analytics params are built and before the tracker's
     * onScreenCreated.
     */
    public abstract void initViews();

    /**
     * The dialog is built on the tracker's activity. Dismissing it, by OK or any other way, closes
     * that activity.
     */
    public void showError(final SosException e) {
        timber.log.Timber.tag("SOS").e("SOS activity : onError %s", e.getMessage());
        final SosTracker<T> delegate = this.delegate;
        // onCreate sets presenter to this activity before registering as a billing listener, so
        // callbacks that reach showError find it set.
        final SosActivity<T> activity = delegate.presenter;
        final String localizedMessage = e.getLocalizedMessage();
        final Runnable dismissAction = activity::close;
        new AlertDialog.Builder(activity).setTitle(R.string.sos_dialog_error_title).setMessage(localizedMessage)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DismissRunnableListener(dismissAction)).create().show();
    }

    public void onCloseClick() {
        timber.log.Timber.tag("SOS").d("SOS activity : onCloseButtonClick");
        close();
    }

    /**
     * When new subscription for {@link SkuDetails2} must be created
     *
     * @param skuDetails sku details
     */
    public void purchase(final SkuDetails2 skuDetails) {
        final BillingManager controller = getController();
        final SkuPurchaseData purchaseData =
                new SkuPurchaseData(skuDetails, screenId, source, null, true, analyticsParams);
        // The controller keeps this as its current purchase data, and the same object goes to both
        // the callable and the result consumer.
        controller.purchaseData = purchaseData;
        final EmptyPurchaseCallable purchaseCallable = new EmptyPurchaseCallable(controller, purchaseData);
        // subscribeOn runs the callable on the main thread, and observeOn delivers its result to
        // PurchaseUpdateConsumer on an io thread; this subscription is not added to disposables.
        new io.reactivex.internal.operators.single.SingleFromCallable<>(purchaseCallable).observeOn(io.reactivex.schedulers.Schedulers.io()).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new PurchaseUpdateConsumer(controller, this, purchaseData),
                            io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
    }

    /**
     * Receives the product details on the main thread, once for each successful query started in
     * onConnected.
     */
    public abstract void onProductsLoaded( SkuDetailsResult skuDetailsResult);

    /**
     * At least one of the two lists must be non-null; otherwise the query fails with
     * IllegalArgumentException and the generic error dialog appears.
     */
    public abstract ProductIdLists getProductIds();

    /**
     * Called in onCreate after the tracker is attached and before the theme is set, so the variant
     * exists before the tracker's onScreenCreated receives it.
     */
    public abstract T createVariant();

    /**
     * Billing connection callback. If the client is ready, it queries details for whichever id
     * lists exist; otherwise it shows a not-supported error, and dismissing that error closes the
     * screen.
     */
    @Override
    public void onConnected() {
        timber.log.Timber.tag("SOS").v("SOS activity : onInitialized");
      final BillingManager controller = getController();
      if (controller.billingClient.isReady()) {
        final ProductIdLists productIds = getProductIds();
        final AnalyticsParams params = new AnalyticsParams(screenId, source, analyticsParams);
        final List<String> subscriptionIds = productIds.subscriptionIds;
        List<String> inAppIds;
        Single<SkuDetailsResult> productsRequest;
        // inAppIds is assigned only when subscriptionIds is non-null. Example: subscriptions [a]
        // with null in-apps takes the subscriptions-only branch, and two null lists reach the
        // error branch.
        if (subscriptionIds != null && (inAppIds = productIds.inAppIds) != null) {
            // both id lists are present: load them together and combine the results
            final Single<List<SkuDetails2>> inAppsRequest = controller.loadInAppsDetails(inAppIds, params);
            final Single<List<SkuDetailsWithTrial>> subscriptionsRequest =
                    controller.loadSubsDetails(productIds.subscriptionIds, params);
            // The zip emits once both queries succeed and fails as soon as either one fails; the
            // array order hands the combiner the in-app list first and the subscription list
            // second.
            final io.reactivex.functions.Function zipper = io.reactivex.internal.functions.Functions.toFunction(ProductsResultCombiner.INSTANCE);
            final io.reactivex.SingleSource[] sources = {inAppsRequest, subscriptionsRequest};
            productsRequest = new io.reactivex.internal.operators.single.SingleZipArray<>(sources, zipper);
        } else if (subscriptionIds != null) {
            // The mappers turn a single list into the same SkuDetailsResult type, so every branch
            // shares one subscriber below.
            productsRequest = controller.loadSubsDetails(subscriptionIds, params).map(SubsResultMapper.INSTANCE);
        } else {
            final List<String> onlyInAppIds = productIds.inAppIds;
            if (onlyInAppIds != null) {
                productsRequest = controller.loadInAppsDetails(onlyInAppIds, params).map(InAppsResultMapper.INSTANCE);
            } else {
                final IllegalArgumentException error =
                        new IllegalArgumentException("No productIds to get productDetails");
                // Failing through a Single instead of throwing sends the error to
                // LoadErrorConsumer, which shows the generic message because it is not a
                // LoadSkuDetailsException.
                productsRequest = new io.reactivex.internal.operators.single.SingleError<>(io.reactivex.internal.functions.Functions.justCallable(error));
            }
        }
        // The query runs on io and results come back on the main thread, where onProductsLoaded
        // and the error dialog touch the UI; keeping the disposable lets onDestroy cancel a
        // pending query.
        disposables.add(productsRequest
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(this::onProductsLoaded, new LoadErrorConsumer(this)));
      } else {
          showError(
                  new SubscriptionsNotSupportedException(getString(R.string.sos_common_error_message))
          );
      }
    }

    @Override
    public void onPurchase(final Purchase2 purchase, final boolean isNewPurchase) {
        if (isNewPurchase){
            delegate.onPurchaseNotified();
        } else{
            delegate.onPurchaseNotified();
        }
        // Every purchase callback, new or not, notifies the tracker and then finishes the screen.
        close();
    }

    @Override
    public void onPurchaseError(final int responseCode, final Throwable e) {
        // When the mapper returns null for a code, no dialog appears and the screen stays open;
        // otherwise the dialog closes the screen when it is dismissed.
        final Integer messageRes = errorMapper.mapCodeOrNull(responseCode);
        if (messageRes != null) {
            showError(new PurchaseException(getString(messageRes), responseCode));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        timber.log.Timber.tag("SOS").d("SOS activity : onActivityResult");
        // Forwards to the tracker without the request code, result code or data.
        delegate.onActivityResult();
    }

    @Override
    public void onBackPressed() {
        timber.log.Timber.tag("SOS").d("SOS activity : onBackPressed");
    }

    /**
     * Order matters: the tracker and variant must exist before setTheme reads the tracker's theme,
     * and the theme is set before super.onCreate so it applies to the window.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        timber.log.Timber.tag("SOS").v("SOS activity : onCreate");

        config = SosModule.getInstance();

        Intent intent = getIntent();

        // RECEIVE VARIANT CLASS NAME
        String variantClassName = null;
        timber.log.Timber.tag("SOS").v("SOS activity : receive variantClassName from savedInstanceState");
        // Saved state comes before the intent so that a recreated activity keeps the variant it
        // showed; an empty string counts as missing.
        if (savedInstanceState != null) {
            variantClassName = savedInstanceState.getString("screen variant");
        } else {
            timber.log.Timber.tag("SOS").v("SOS activity : savedInstanceState is null");
        }
        if (TextUtils.isEmpty(variantClassName)) {
            timber.log.Timber.tag("SOS").v("SOS activity : variantClassName from savedInstanceState is null or empty");
            timber.log.Timber.tag("SOS").v("SOS activity : receive variantClassName from intent extras");
            if (intent != null) {
                variantClassName = intent.getStringExtra("screen variant");
            } else {
                timber.log.Timber.tag("SOS").v("SOS activity : intent is null");
            }
        }
        if (TextUtils.isEmpty(variantClassName)) {
            timber.log.Timber.tag("SOS").v("SOS activity : variantClassName from intent extras is null or empty");
        }
        // The variant class is required; if it is missing from both sources, onCreate throws and
        // the activity cannot start.
        if (TextUtils.isEmpty(variantClassName)) {
            throw new NullPointerException("SOS activity : variantClassName is null or empty");
        }

        // INIT VARIANT CLASS
        try {
            //noinspection unchecked
            variantClass = (Class<ScreenVariant>) Class.forName(variantClassName);
        } catch (IllegalArgumentException | ClassNotFoundException e) {
            // An unknown name raises ClassNotFoundException, which is rethrown with the "screen
            // variant" key in the message.
            throw new IllegalArgumentException("Variant class " + variantClassName + " not found. Put to \"screen variant\" arg a valid class name", e);
        }

        // RECEIVE DELEGATE CLASS NAME
        String delegateClassName = null;
        timber.log.Timber.tag("SOS").v("SOS activity : receive delegateClassName from savedInstanceState");
        if (savedInstanceState != null) {
            delegateClassName = savedInstanceState.getString("delegate");
        } else {
            timber.log.Timber.tag("SOS").v("SOS activity : savedInstanceState is null");
        }
        // Only a null saved name falls back to the intent; an empty saved name goes straight to
        // the module-config lookup below.
        if (delegateClassName == null) {
            timber.log.Timber.tag("SOS").v("SOS activity : delegateClassName from savedInstanceState is null or empty");
            timber.log.Timber.tag("SOS").v("SOS activity : receive delegateClassName from intent");
            if (intent != null) {
                delegateClassName = intent.getStringExtra("delegate");
            } else {
                timber.log.Timber.tag("SOS").v("SOS activity : intent is null");
            }
        }

        Class<?> delegateClass;
        if (TextUtils.isEmpty(delegateClassName)) {
            timber.log.Timber.tag("SOS").v("SOS activity : delegateClassName from intent is null or empty");
            delegateClass = null;
        } else {
            try {
                delegateClass =  Class.forName(delegateClassName);
            } catch (IllegalArgumentException | ClassNotFoundException e) {
                // An unloadable tracker name is logged rather than thrown, so the module config
                // still gets a chance.
                timber.log.Timber.tag("SOS").e(e,"Delegate class " + delegateClassName + " not found. Put to \"delegate\" arg a valid class name");
                delegateClass = null;
            }
        }

        if (delegateClass == null) {
            timber.log.Timber.tag("SOS").v("SOS activity : delegateClass from intent and savedInstanceState is null or empty");
            timber.log.Timber.tag("SOS").v("SOS activity : receive delegateClass from SOS");
            timber.log.Timber.v("[getDelegate] dump is initialized %s", config.isInitialized());
            final ModuleConfig moduleConfig = config.config;
            // Example: no config, no delegates map, an empty map or no entry for variantClass each
            // leave null, and requireNonNull then aborts onCreate.
            delegateClass = moduleConfig != null && moduleConfig.getDelegates() != null
                    && !config.config.getDelegates().isEmpty()
                    ? (Class<?>) config.config.getDelegates().get(variantClass) : null;
        }
        Objects.requireNonNull(delegateClass, "SOS activity : delegateClass is null");

        try {
            // newInstance needs an accessible no-argument constructor; any failure, including a
            // ClassCastException from a class that is not a SosTracker, becomes
            // IllegalArgumentException.
            delegate = (SosTracker<T>) delegateClass.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("SOS activity : cannot create delegate", e);
        }

        // Set before anything else uses the tracker; showError reads this field to pick the
        // activity for its dialog.
        delegate.presenter = this;
        this.variant = createVariant();
        this.setTheme(delegate.getThemeResId());
        super.onCreate(savedInstanceState);

        screenId = delegate.getScreenId();
        // A missing extra leaves source null, and then neither the shown event nor the closed
        // event is logged.
        source = getIntent().getStringExtra("source");

        final Map<String, String> map = new HashMap<>();
        ActionContext actionContext = getIntent().getParcelableExtra("extra_info");
        // Each ActionContext field goes into the map under an am_ key; values may be null, which
        // HashMap accepts.
        if (actionContext != null) {
            map.put("am_spot", actionContext.getSpot());
            map.put("am_session_id", actionContext.getSessionId());
            map.put("am_group_id", actionContext.getGroupId());
            map.put("am_campaign_id", actionContext.getCampaignId());
            map.put("am_actions_group_id", actionContext.getActionsGroupId());
            map.put("am_action_id", actionContext.getActionId());
        }
        analyticsParams = map;

        timber.log.Timber.tag("SOS").d("SOS activity analytics: screenId=%s  source=%s", screenId, source);

        initViews();
        delegate.onScreenCreated(variant, savedInstanceState);
          // Registering only after the tracker and views are ready means billing callbacks find
          // them set up; getController creates the BillingManager here on first use.
          getController().listeners.add(this);

        // Disabled again in onStart and enabled only in onDestroy.
        SessionManager.INSTANCE.setEnabled(false);

        // Only a fresh start logs the shown event, so a restore from saved state does not count a
        // second showing.
        if (savedInstanceState == null) {
            if (screenId != null && source != null) {
                PremiumScreenShownEvent event = new PremiumScreenShownEvent(screenId, source);
                SosAnalyticsLogger.attachParams(event, analyticsParams);
                BrivirelSdk.logEvent(event);
                SessionManager.INSTANCE.setUserProperty("am_subs_screen_id", screenId);
                timber.log.Timber.tag("SOS").d("PremiumScreenShownEvent is logged");
            } else {
                timber.log.Timber.tag("SOS").e("Can't track PremiumScreenShownEvent. ScreenId or source is null");
            }
            timber.log.Timber.tag("SOS").d("Subscription screen presented: %s", screenId);
        }
    }

    public void onVariantReady(T variant) {}

    @Override
    public void onDestroy() {
        // Disposing first drops a pending product query so that neither onProductsLoaded nor an
        // error dialog runs on a finishing activity; removing the listener stops further billing
        // callbacks.
        disposables.dispose();
        getController().listeners.remove(this);

        // Logged on every destroy, whereas the shown event is logged only when there was no saved
        // state.
        if (screenId != null && source != null) {
            PremiumScreenClosedEvent event = new PremiumScreenClosedEvent(screenId, source);
            SosAnalyticsLogger.attachParams(event, analyticsParams);
            BrivirelSdk.logEvent(event);
            timber.log.Timber.tag("SOS").d("PremiumScreenClosedEvent is logged");
        } else {
            timber.log.Timber.tag("SOS").e("Can't track PremiumScreenClosedEvent. ScreenId or source is null");
        }
        timber.log.Timber.tag("SOS").d("Subscription screen closed: %s", screenId);

        SessionManager.INSTANCE.setEnabled(true);

        super.onDestroy();
        timber.log.Timber.tag("SOS").d("SOS activity : onDestroy");
        // The billing connection ends last, after this activity has left the listener list.
        getController().billingClient.endConnection();
    }

    @Override
    public void onPause() {
        super.onPause();
        timber.log.Timber.tag("SOS").d("SOS activity : onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        timber.log.Timber.tag("SOS").d("SOS activity : onResume");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        timber.log.Timber.tag("SOS").v("SOS activity : onSaveInstanceState");
        if (variantClass != null) {
            timber.log.Timber.tag("SOS").v("SOS activity : onSaveInstanceState put variantClassName");
            // These keys are the ones onCreate checks first, so recreation restores the same
            // variant and tracker classes.
            outState.putString("screen variant", variantClass.getName());
        }

        timber.log.Timber.tag("SOS").v("SOS activity : onSaveInstanceState put delegateClassName");
        outState.putString("delegate", delegate.getClass().getName());

        delegate.onSaveInstanceState();
    }

    @Override
    public void onStart() {
        super.onStart();
        timber.log.Timber.tag("SOS").d("SOS activity : onStart");

        // Turns session tracking off each time the screen starts, matching onCreate.
        SessionManager.INSTANCE.setEnabled(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        timber.log.Timber.tag("SOS").d("SOS activity : onStop");
    }

    /**
     * Creates the BillingManager with this activity on the first call and returns that same
     * instance afterwards.
     */
    public BillingManager getController() {
        if (controller == null) {
            controller = new BillingManager(this);
        }
        return controller;
    }
}
