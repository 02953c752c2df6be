package app.core;

import com.brivirel.android.BrivirelSdk;

import java.util.ArrayList;
import java.util.List;

import analytics.events.AppEvent;
import analytics.events.EventSink;

/**
 * Caches events and user properties until we have sdk configuration.
 * As soon as {@link BrivirelSdk} is configured all cached data is passed
 * to analytics.
 *
 * Public methods are synchronized.
 *
 */
public final class CachingAnalytics implements EventSink {

    /**
     * Null until CacheFlushListener sets it. While null every call is cached; afterwards calls are
     * forwarded.
     */
    public EventSink delegate;

    /**
     * Cached user properties
     */
    public List<UserProperty> userProperties = new ArrayList<>();

    /**
     * Cached events
     */
    public List<AppEvent> cachedEvents = new ArrayList<>();

    public CachingAnalytics() {
        // The flush is triggered by the configuration callback registered here.
        BrivirelSdk.addConfigListener(new CacheFlushListener(this));
    }

    @Override
    public synchronized void addParameter(String property, String value) {
        // Checked under this object's lock, which the flush also holds, so nothing is cached after
        // the lists are emptied.
        if (delegate == null) {
            timber.log.Timber.d("Cache user property %s=%s", new Object[]{property, value});
            userProperties.add(new UserProperty(property, value));
        } else {
            timber.log.Timber.d("Set user property %s=%s", new Object[]{property, value});
            delegate.addParameter(property, value);
        }
    }

    @Override
    public synchronized void registerEvent(AppEvent event) {
        if (delegate == null) {
            timber.log.Timber.d("Cache event %s", new Object[]{event});
            cachedEvents.add(event);
        } else {
            timber.log.Timber.d("Log event %s", new Object[]{event});
            delegate.registerEvent(event);
        }
    }

    /**
     * Replay all cached user properties to a different event sink.
     *
     * @param sink event sink to replay user properties to
     */
    public final void replayUserProperties(EventSink sink) {
        // Not synchronized itself. CacheFlushListener calls it while holding this object's lock.
        for (UserProperty userProperty : userProperties) {
            timber.log.Timber.d("Set user property %s=%s", new Object[]{userProperty.name, userProperty.value});
            sink.addParameter(userProperty.name, userProperty.value);
        }
    }

    /**
     * User property representation.
     */
    public static final class UserProperty {
        public final String name;
        public final String value;

        /**
         * Private constructor, so only CachingAnalytics creates entries.
         */
        private UserProperty(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
