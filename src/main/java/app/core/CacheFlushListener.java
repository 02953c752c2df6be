package app.core;

import java.util.Collections;

import analytics.events.AppEvent;
import analytics.events.EventSink;
import app.analytics.manager.AnalyticsManager;

/**
 * Listens settings configuration event and flushes cache
 * {@link CachingAnalytics} after.
 *
 */
public final class CacheFlushListener implements ConfigurationListener {

    private final CachingAnalytics cache;

    public CacheFlushListener(CachingAnalytics cache) {
        this.cache = cache;
    }

    @Override
    public void configure(SdkConfig config) {
        // This is the same lock as the synchronized add methods. Calls made during the flush wait,
        // then reach the delegate after the cached items, so order is kept.
        synchronized (cache) {
            // next attempts to log will go right to analytics without caching
            // flush cached user properties
            cache.replayUserProperties(cache.delegate = new AnalyticsManager(config));
            // Replaced by immutable empty lists. The add paths only write to them while delegate
            // is null.
            cache.userProperties = Collections.emptyList();

            // flush cached events
            EventSink sink = cache.delegate;
            for (AppEvent event : cache.cachedEvents) {
                timber.log.Timber.d("Log event %s", new Object[]{event});
                sink.registerEvent(event);
            }
            cache.cachedEvents = Collections.emptyList();
        }
    }
}
