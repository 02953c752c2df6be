/*
 * A static entry point for the analytics SDK. It keeps one configuration, queues listeners until
 * that configuration arrives, and routes events to a caching sink. init takes effect only on its
 * first call. It configures the queued listeners, replaces the queue with an empty list, then
 * starts observers on two prefs, the event database loader and session state. logEvent shows each
 * event to an optional interceptor and then registers it with the sink. setUserProperty and the
 * listeners added later work against the same static state.
 */
package com.brivirel.android;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;

import com.brivirel.android.event.db.AnalyticsDatabase;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.AnalyticsConfigurator;
import app.core.CachingAnalytics;
import app.core.ConfigurationListener;
import app.core.InstallerPropertySetter;
import app.core.NonEmptyStringPredicate;
import app.core.SdkConfig;
import app.core.StartupEventTracker;
import app.core.SubscriptionStatusSetter;
import analytics.events.AppEvent;
import analytics.events.EventCallback;
import analytics.events.EventSink;
import analytics.events.orientation.OrientationTracker;
import app.permission.monitor.PermissionMonitor;
import app.prefs.CommonPrefs;
import analytics.events.storage.DatabaseFactory;
import analytics.events.storage.EventStateManager;
import analytics.events.storage.InitErrorHandler;
import app.property.store.AnalyticsProvider;
import app.property.store.StringFilter;
import app.session.tracker2.SessionTracker;

import io.reactivex.schedulers.Schedulers;

@Keep
public final class BrivirelSdk {
    public static final int sdkVersion = 0;
    /**
     * This stays null until the first init and never changes after that. A non-null value tells
     * addConfigListener to configure a listener at once instead of queuing it.
     */
    private static SdkConfig sConfig;
    /**
     * The list is copy-on-write, so adds do not disturb iteration in notifyConfigListeners. init
     * later replaces it with an immutable empty list. addConfigListener no longer adds to it then,
     * because sConfig is already set.
     */
    private static List<ConfigurationListener> sConfigListeners = new CopyOnWriteArrayList();
    private static EventSink sEventsLogger = new CachingAnalytics();
    /**
     * Volatile lets logEvent see an interceptor registered on another thread. logEvent reads the
     * field once into a local, so a concurrent change cannot clear it between the null check and
     * the call.
     */
    private static volatile EventCallback sEventInterceptor;

    private BrivirelSdk() {
    }

    /**
     * The static synchronized method and the inner block share the BrivirelSdk.class monitor, so the
     * sConfig check cannot interleave with init. Before init the listener is queued; after init it
     * is configured at once.
     */
    public static synchronized void addConfigListener(ConfigurationListener configurationListener) {
        synchronized (BrivirelSdk.class) {
            if (sConfig == null) {
                sConfigListeners.add(configurationListener);
            } else {
                configurationListener.configure(sConfig);
            }
        }
    }

    public static SdkConfig forApp(Application application) {
        return new SdkConfig(application);
    }

    public static synchronized void init(SdkConfig sdkConfig) {
        synchronized (BrivirelSdk.class) {
            // Later calls are ignored, so the first config passed in wins.
            if (sConfig == null) {
                sConfig = sdkConfig;
                notifyConfigListeners(sdkConfig);
                // Queued listeners are configured before the queue is dropped. Any listener added
                // afterwards is configured directly by addConfigListener.
                sConfigListeners = Collections.emptyList();
                Application application = sdkConfig.application;
                observeInstallerPackage(application);
                observeSubscriptionStatus(application);
                initStateManager(application);
                observeSessionState(application, sdkConfig.secretKey);
            }
        }
    }

    private static void initStateManager(Context context) {
        io.reactivex.Scheduler scheduler = EventStateManager.scheduler;
        EventStateManager manager = EventStateManager.InstanceHolder.INSTANCE;
        // getAndSet ensures the database load starts at most once for this manager. The load runs
        // on the io scheduler, and the database or the error goes back to the manager.
        if (!manager.initialized.getAndSet(true)) {
            DatabaseFactory loader = new DatabaseFactory(context);
            new io.reactivex.internal.operators.single.SingleFromCallable<>(loader).subscribeOn(Schedulers.io()).subscribe(database -> manager.initDatabase((AnalyticsDatabase) database), new InitErrorHandler(manager));
        }
    }

    public static void logEvent(AppEvent appEvent) {
        EventCallback eventCallback = sEventInterceptor;
        if (eventCallback != null) {
            eventCallback.onEvent(appEvent);
        }
        // The interceptor sees the event first but cannot stop it from reaching the sink.
        appEvent.register(sEventsLogger);
    }

    private static void notifyConfigListeners(SdkConfig sdkConfig) {
        for (ConfigurationListener configurationListener : sConfigListeners) {
            configurationListener.configure(sdkConfig);
        }
    }

    private static void observeInstallerPackage(Context context) {
        // Only non-empty values of pref k4 reach the setter, so the empty default is filtered out.
        CommonPrefs.getInstance(context).store.getString("k4", "").asObservable().filter(NonEmptyStringPredicate.INSTANCE).subscribe(InstallerPropertySetter.INSTANCE, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
    }

    private static void observeSessionState(Context context, String secretKey) {
        PermissionMonitor permissionMonitor = new PermissionMonitor(context);
        OrientationTracker orientationTracker = new OrientationTracker(context);
        SessionTracker sessionTracker = SessionTracker.getInstance();
        io.reactivex.Observable stateStream = sessionTracker.stateEvents.subscribeOn(Schedulers.computation()).startWith(101);
        // The stream is seeded with 101; skip that value unless it is the current state.
        long skipCount;
        if (sessionTracker.state == 101) {
            skipCount = 0L;
        } else {
            skipCount = 1L;
        }
        (skipCount > 0L ? new io.reactivex.internal.operators.observable.ObservableSkip<>(stateStream, skipCount) : stateStream).subscribe(new StartupEventTracker(permissionMonitor, orientationTracker, secretKey), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
    }

    private static void observeSubscriptionStatus(Context context) {
        // Unlike k4, this pref defaults to "Free" and is not filtered. The default therefore
        // reaches the setter like any stored value.
        CommonPrefs.getInstance(context).store.getString("k3", "Free").asObservable().subscribe(SubscriptionStatusSetter.INSTANCE, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
    }

    public static void registerEventInterceptor(EventCallback eventCallback) {
        sEventInterceptor = eventCallback;
    }

    public static void setUserProperty(String str, String str2) {
        // The pair goes into the same sink that logEvent registers events with.
        sEventsLogger.addParameter(str, str2);
    }

    public static void updateEventRegistery(AnalyticsProvider analyticsProvider, StringFilter stringFilter) {
        // Because this goes through addConfigListener, the configurator runs now if init has
        // already happened, or otherwise during init.
        addConfigListener(new AnalyticsConfigurator(analyticsProvider, stringFilter));
    }
}
