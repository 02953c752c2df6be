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
import app.platform.sos.ErrorDialogDismissAction;
import app.core.sos.SosModule;
import app.core.sos.SosScreenState;
import app.core.sos.SosTracker;
import sos.billing.AnalyticsParams;
import sos.billing.BillingManager;
import app.platform.sos.subscription.billing.InAppDetails;
import sos.billing.InAppsResultMapper;
import sos.billing.ProductIdLists;
import app.platform.sos.subscription.billing.ProductsResultCombiner;
import app.platform.sos.subscription.billing.PurchaseCallable;
import sos.billing.PurchaseUpdateConsumer;
import sos.billing.SkuDetailsResult;
import sos.billing.SkuPurchaseData;
import sos.billing.SubsResultMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import r.b.c.f;
import r.b.c.g;

import x.c.q_2;

/**
 * Base screen for subscription offers. The variant and tracker classes are passed by name under
 * "screen variant" and "delegate", and are saved again so a recreated screen rebuilds the same
 * pair.
 */
public abstract class SosActivity<T extends SosScreenState> extends g
    implements BillingManager.BillingListener {
  public static final int NO_FLAGS = 0;

  // Scene representation
  public T variant;

  public BillingManager controller;
  public SosModule config;
  public SosTracker<T> delegate;
  public String screenId;
  public String source;
  public Map<String, String> analyticsParams;
  public Class<ScreenVariant> variantClass;

  public x.c.w.a disposables = new x.c.w.a();
  /**
   * Built once per activity from the first factory class that loads. Both the product-loading and
   * purchase error paths use it.
   */
  public ResponseCodeMapper errorMapper = new ImplementationLoader<PurchaseErrorMessageProviderFactory>()
          .loadFirstAvailable(new PurchaseErrorFactoryNames().classNames)
          .create(R.string.sos_common_error_message,
                  R.string.sos_network_error_message,
                  R.string.sos_product_already_bought_error_message);

    public void close() {
        g0.a.a.b("SOS").a("SOS activity : close");
        this.finish();
    }

    public abstract void initViews();

    /**
     * The dialog is built on the tracker's activity. Dismissing it, by OK or any other way, runs
     * the tracker's dismiss action.
     */
    public void showError(final SosException e) {
        g0.a.a.b("SOS").d("SOS activity : onError %s", e.getMessage());
        final SosTracker<T> delegate = this.delegate;
        final SosActivity<T> activity = delegate.activity;
        final String localizedMessage = e.getLocalizedMessage();
        final ErrorDialogDismissAction dismissAction = new ErrorDialogDismissAction(delegate);
        new f.a(activity).setTitle(R.string.sos_dialog_error_title).setMessage(localizedMessage)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DismissRunnableListener(dismissAction)).create().show();
    }

    public void onCloseClick() {
        g0.a.a.b("SOS").a("SOS activity : onCloseButtonClick");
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
        controller.pendingPurchase = purchaseData;
        final PurchaseCallable purchaseCallable = new PurchaseCallable(controller, purchaseData);
        new x.c.y.e.d.c<>(purchaseCallable).c(x.c.c0.a.c).g(x.c.v.a.a.a())
            .d(new PurchaseUpdateConsumer(controller, this, purchaseData),
                            x.c.y.b.a.e_4);
    }

    public abstract void onProductsLoaded( SkuDetailsResult skuDetailsResult);

    public abstract ProductIdLists getProductIds();

    public abstract T createVariant();

    @Override
    public void onConnected() {
        g0.a.a.b("SOS").o("SOS activity : onInitialized");
      final BillingManager controller = getController();
      // When subscriptions are unsupported, no products are requested and the client's error
      // message is shown instead.
      if (controller.client.isSubscriptionSupported()) {
        final ProductIdLists productIds = getProductIds();
        final AnalyticsParams params = new AnalyticsParams(screenId, source, analyticsParams);
        final List<String> subscriptionIds = productIds.subscriptionIds;
        // Assigned inside the first condition, and only when subscription ids are present.
        List<String> inAppIds;
        q_2<SkuDetailsResult> productsRequest;
        if (subscriptionIds != null && (inAppIds = productIds.inAppIds) != null) {
            // both id lists are present: load them together and combine the results
            final q_2<List<InAppDetails>> inAppsRequest = controller.loadInApps(inAppIds, params);
            final q_2<List<SkuDetails2>> subscriptionsRequest =
                    controller.loadSubscriptions(productIds.subscriptionIds, params);
            final x.c.y.b.a.a_2 zipper = new x.c.y.b.a.a_2<>(ProductsResultCombiner.INSTANCE);
            final x.c.u_2[] sources = {inAppsRequest, subscriptionsRequest};
            productsRequest = new x.c.y.e.d.h<>(sources, zipper);
        } else if (subscriptionIds != null) {
            productsRequest = controller.loadSubscriptions(subscriptionIds, params).b(SubsResultMapper.INSTANCE);
        } else {
            final List<String> onlyInAppIds = productIds.inAppIds;
            if (onlyInAppIds != null) {
                productsRequest = controller.loadInApps(onlyInAppIds, params).b(InAppsResultMapper.INSTANCE);
            } else {
                // With neither list given, the request fails at once. The error is not a
                // LoadSkuDetailsException, so the user sees the common error message.
                final IllegalArgumentException error =
                        new IllegalArgumentException("No productIds to get productDetails");
                productsRequest = new x.c.y.e.d.b<>(new x.c.y.b.a.h<>(error));
            }
        }
        // Kept in disposables so it is disposed in onDestroy, and no result reaches a destroyed
        // screen.
        disposables.b(productsRequest
            .g(x.c.c0.a.c)
            .c(x.c.v.a.a.a())
            .d(this::onProductsLoaded, new LoadErrorConsumer(this)));
      } else {
          showError(
                  new SubscriptionsNotSupportedException(getString(controller.billingClientError.getMessageRes()))
          );
      }
    }

    @Override
    public void onPurchase(final Purchase2 purchase, final boolean isNewPurchase) {
        if (isNewPurchase){
            delegate.onPurchase();
        } else{
            delegate.onPurchase();
        }
        close();
    }

    @Override
    public void onPurchaseError(final int responseCode, final Throwable e) {
        // Codes with no mapped message show no dialog, so those failures stay silent to the user.
        final Integer messageRes = errorMapper.mapCodeOrNull(responseCode);
        if (messageRes != null) {
            showError(new PurchaseException(getString(messageRes), responseCode));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        g0.a.a.b("SOS").a("SOS activity : onActivityResult");
        delegate.onActivityResult();
    }

    @Override
    public void onBackPressed() {
        g0.a.a.b("SOS").a("SOS activity : onBackPressed");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        g0.a.a.b("SOS").o("SOS activity : onCreate");

        config = SosModule.getInstance();

        Intent intent = getIntent();

        // RECEIVE VARIANT CLASS NAME
        String variantClassName = null;
        g0.a.a.b("SOS").o("SOS activity : receive variantClassName from savedInstanceState");
        if (savedInstanceState != null) {
            variantClassName = savedInstanceState.getString("screen variant");
        } else {
            g0.a.a.b("SOS").o("SOS activity : savedInstanceState is null");
        }
        if (TextUtils.isEmpty(variantClassName)) {
            g0.a.a.b("SOS").o("SOS activity : variantClassName from savedInstanceState is null or empty");
            g0.a.a.b("SOS").o("SOS activity : receive variantClassName from intent extras");
            if (intent != null) {
                variantClassName = intent.getStringExtra("screen variant");
            } else {
                g0.a.a.b("SOS").o("SOS activity : intent is null");
            }
        }
        if (TextUtils.isEmpty(variantClassName)) {
            g0.a.a.b("SOS").o("SOS activity : variantClassName from intent extras is null or empty");
        }
        if (TextUtils.isEmpty(variantClassName)) {
            // An empty name is as fatal as a missing one, because the screen cannot start without
            // a variant.
            throw new NullPointerException("SOS activity : variantClassName is null or empty");
        }

        // INIT VARIANT CLASS
        try {
            //noinspection unchecked
            variantClass = (Class<ScreenVariant>) Class.forName(variantClassName);
        } catch (IllegalArgumentException | ClassNotFoundException e) {
            throw new IllegalArgumentException("Variant class " + variantClassName + " not found. Put to \"screen variant\" arg a valid class name", e);
        }

        // RECEIVE DELEGATE CLASS NAME
        String delegateClassName = null;
        g0.a.a.b("SOS").o("SOS activity : receive delegateClassName from savedInstanceState");
        if (savedInstanceState != null) {
            delegateClassName = savedInstanceState.getString("delegate");
        } else {
            g0.a.a.b("SOS").o("SOS activity : savedInstanceState is null");
        }
        // Unlike the variant, an empty saved name is not null, so the intent is skipped. The empty
        // check below then falls through to the module config.
        if (delegateClassName == null) {
            g0.a.a.b("SOS").o("SOS activity : delegateClassName from savedInstanceState is null or empty");
            g0.a.a.b("SOS").o("SOS activity : receive delegateClassName from intent");
            if (intent != null) {
                delegateClassName = intent.getStringExtra("delegate");
            } else {
                g0.a.a.b("SOS").o("SOS activity : intent is null");
            }
        }

        Class<?> delegateClass;
        if (TextUtils.isEmpty(delegateClassName)) {
            g0.a.a.b("SOS").o("SOS activity : delegateClassName from intent is null or empty");
            delegateClass = null;
        } else {
            try {
                delegateClass =  Class.forName(delegateClassName);
            } catch (IllegalArgumentException | ClassNotFoundException e) {
                // An unknown delegate class is logged rather than thrown, and falls back to the
                // module config.
                g0.a.a.b("SOS").f(e,"Delegate class " + delegateClassName + " not found. Put to \"delegate\" arg a valid class name");
                delegateClass = null;
            }
        }

        if (delegateClass == null) {
            g0.a.a.b("SOS").o("SOS activity : delegateClass from intent and savedInstanceState is null or empty");
            g0.a.a.b("SOS").o("SOS activity : receive delegateClass from SOS");
            g0.a.a.d.o("[getDelegate] dump is initialized %s", config.isInitialized());
            final ModuleConfig moduleConfig = config.moduleConfig;
            // Uses the delegate registered for this variant class. This is null when none is
            // registered, which then fails at requireNonNull.
            delegateClass = moduleConfig != null && moduleConfig.getDelegates() != null
                    && !config.moduleConfig.getDelegates().isEmpty()
                    ? (Class<?>) config.moduleConfig.getDelegates().get(variantClass) : null;
        }
        Objects.requireNonNull(delegateClass, "SOS activity : delegateClass is null");

        try {
            // The delegate class needs an accessible no-arg constructor. Any failure is rethrown
            // as IllegalArgumentException.
            delegate = (SosTracker<T>) delegateClass.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("SOS activity : cannot create delegate", e);
        }

        // Set first, because showError reads the activity back from the tracker.
        delegate.activity = this;
        this.variant = createVariant();
        // The theme has to be applied before super.onCreate to take effect on the window.
        this.setTheme(delegate.getThemeResId());
        super.onCreate(savedInstanceState);

        screenId = delegate.getScreenId();
        // A missing source leaves the shown and closed events untracked.
        source = getIntent().getStringExtra("source");

        final Map<String, String> map = new HashMap<>();
        // The campaign keys are added only when the intent carries extra_info. Otherwise the map
        // stays empty, never null.
        ActionContext actionContext = getIntent().getParcelableExtra("extra_info");
        if (actionContext != null) {
            map.put("am_spot", actionContext.a);
            map.put("am_session_id", actionContext.b);
            map.put("am_group_id", actionContext.d);
            map.put("am_campaign_id", actionContext.c);
            map.put("am_actions_group_id", actionContext.f);
            map.put("am_action_id", actionContext.g);
        }
        analyticsParams = map;

        g0.a.a.b("SOS").a("SOS activity analytics: screenId=%s  source=%s", screenId, source);

        initViews();
        delegate.onVariantReady(variant, savedInstanceState);
          // Billing callbacks reach this screen only while it is registered here. It is removed
          // again in onDestroy.
          getController().listeners.add(this);

        // Session tracking is off while this screen exists. onStart turns it off again after a
        // restart, and onDestroy turns it back on.
        SessionManager.INSTANCE.setEnabled(false);

        // The shown event fires only on first creation, not when the screen is restored from saved
        // state.
        if (savedInstanceState == null) {
            if (screenId != null && source != null) {
                PremiumScreenShownEvent event = new PremiumScreenShownEvent(screenId, source);
                SosAnalyticsLogger.attachParams(event, analyticsParams);
                BrivirelSdk.logEvent(event);
                SessionManager.INSTANCE.putParam("am_subs_screen_id", screenId);
                g0.a.a.b("SOS").a("PremiumScreenShownEvent is logged");
            } else {
                g0.a.a.b("SOS").d("Can't track PremiumScreenShownEvent. ScreenId or source is null");
            }
            g0.a.a.b("SOS").a("Subscription screen presented: %s", screenId);
        }
    }

    public void onVariantReady(T variant) {}

    @Override
    public void onDestroy() {
        // Pending product loads are cancelled before the listener is unregistered.
        disposables.dispose();
        getController().listeners.remove(this);

        if (screenId != null && source != null) {
            PremiumScreenClosedEvent event = new PremiumScreenClosedEvent(screenId, source);
            SosAnalyticsLogger.attachParams(event, analyticsParams);
            BrivirelSdk.logEvent(event);
            g0.a.a.b("SOS").a("PremiumScreenClosedEvent is logged");
        } else {
            g0.a.a.b("SOS").d("Can't track PremiumScreenClosedEvent. ScreenId or source is null");
        }
        g0.a.a.b("SOS").a("Subscription screen closed: %s", screenId);

        SessionManager.INSTANCE.setEnabled(true);

        super.onDestroy();
        g0.a.a.b("SOS").a("SOS activity : onDestroy");
        // The billing client is released last, after super.onDestroy.
        getController().client.dispose();
    }

    @Override
    public void onPause() {
        super.onPause();
        g0.a.a.b("SOS").a("SOS activity : onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        g0.a.a.b("SOS").a("SOS activity : onResume");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        g0.a.a.b("SOS").o("SOS activity : onSaveInstanceState");
        if (variantClass != null) {
            g0.a.a.b("SOS").o("SOS activity : onSaveInstanceState put variantClassName");
            outState.putString("screen variant", variantClass.getName());
        }

        g0.a.a.b("SOS").o("SOS activity : onSaveInstanceState put delegateClassName");
        // Saved so recreation rebuilds this exact tracker class, even if the intent or module
        // config would pick another.
        outState.putString("delegate", delegate.getClass().getName());

        delegate.onSaveInstanceState();
    }

    @Override
    public void onStart() {
        super.onStart();
        g0.a.a.b("SOS").a("SOS activity : onStart");

        SessionManager.INSTANCE.setEnabled(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        g0.a.a.b("SOS").a("SOS activity : onStop");
    }

    /**
     * Created lazily on first use and then reused for the rest of this activity's life.
     */
    public BillingManager getController() {
        if (controller == null) {
            controller = new BillingManager(this);
        }
        return controller;
    }
}
