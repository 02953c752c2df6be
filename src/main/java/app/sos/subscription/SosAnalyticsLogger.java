/*
 * Static helpers that copy extra key-value params onto analytics events and log them.
 * logCheckoutFailed builds a checkout-failure event from the sku, screen, source and error
 * details, and attachParams is shared with SosActivity for its shown and closed events.
 */
package app.sos.subscription;

import analytics.events.AppEvent;
import app.analytics.event.checkout.CheckoutFailedEvent;
import com.brivirel.android.BrivirelSdk;

import java.util.Map;

public final class SosAnalyticsLogger {

    public static void logCheckoutFailed(String sku,
                                         String screenId,
                                         String source,
                                         String errorCode,
                                         String errorMessage,
                                         Map<String, String> additionalParams) {
        CheckoutFailedEvent event = new CheckoutFailedEvent(sku, screenId, source, errorCode, errorMessage);
        attachParams(event, additionalParams);
        BrivirelSdk.logEvent(event);

        timber.log.Timber.tag("SOS").d("CheckoutFailedEvent is logged");
    }

    public static void attachParams(AppEvent event, Map<String, String> additionalParams) {
        // A null map adds nothing and leaves only the constructor fields on the event; otherwise
        // each entry is attached in the map's iteration order.
        if (additionalParams == null) {
            return;
        }
        for (Map.Entry<String, String> param : additionalParams.entrySet()) {
            event.attach(param.getKey(), param.getValue());
        }
    }
}
