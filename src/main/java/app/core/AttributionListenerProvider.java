package app.core;

import com.adjust.sdk.OnAttributionChangedListener;

/**
 * Implementers of this interface must provide Adjust attribution listener.
 *
 *
 */

public interface AttributionListenerProvider {

    /**
     * Provide instance of the {@link OnAttributionChangedListener}.
     *
     * @return attribution listener
     */
    OnAttributionChangedListener getAttributionListener();

}
