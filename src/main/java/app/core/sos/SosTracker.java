/*
 * Abstract base for SOS screen trackers, typed by the screen's state. A subclass must supply a
 * screen id and may override the empty lifecycle hooks and the default light theme.
 * trackProductClicked sends a premium-option event to the analytics SDK. The presenter field links
 * the tracker to its activity so that other code, such as DelayedInitTask, can close it.
 */
package app.core.sos;

import android.os.Bundle;

import com.brivirel.android.BrivirelSdk;
import com.brivirel.android.event.manual.PremiumOptionSelectedEvent;
import com.dailyburn.fasting.tracker.R;

import app.sos.subscription.SosActivity;
import app.sos.subscription.SosAnalyticsLogger;

import java.util.Map;

public abstract class SosTracker<T extends SosScreenState> {
    /**
     * presenter is assigned from outside this class; it stays null until then.
     */
    public SosActivity<T> presenter;

    public abstract String getScreenId();

    public int getThemeResId() {
        return R.style.Sos_Theme_Light_Default;
    }

    public void onScreenClosed() {
    }

    public void onScreenShown() {
    }

    public void onScreenCreated(T state, Bundle bundle) {
    }

    public void onActivityResult() {
    }

    public void onSaveInstanceState() {
    }

    public final void onPurchaseNotified() {
        timber.log.Timber.tag("SOS").d("Notified about purchase", new Object[0]);
    }

    /**
     * The event is sent only when screenId, source and productId are all non-null, with any extra
     * map entries attached first; otherwise only an error is logged. In both cases the click is
     * logged at debug level afterwards.
     */
    public void trackProductClicked(String productId, String screenId, String source, Map<String, String> map) {
        if (screenId == null || source == null || productId == null) {
            timber.log.Timber.tag("SOS").e("Can't track PremiumOptionSelectedEvent. ScreenId or source or productId is null", new Object[0]);
        } else {
            PremiumOptionSelectedEvent event = new PremiumOptionSelectedEvent(screenId, productId, source);
            SosAnalyticsLogger.attachParams(event, map);
            BrivirelSdk.logEvent(event);
            timber.log.Timber.tag("SOS").d("PremiumOptionSelectedEvent is logged", new Object[0]);
        }
        timber.log.Timber.tag("SOS").d("Product is clicked: %s", productId);
    }
}
