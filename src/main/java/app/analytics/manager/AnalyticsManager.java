/*
 * Fans each event and user property out to a fixed set of trackers. Trackers that implement
 * PropertyKeyProvider pass through per-tracker filters, and all other trackers receive everything
 * unfiltered. The constructor builds the tracker set once from the SDK config and, when an API key
 * is present, immediately pushes it as the LDtrackID property. addParameter keeps a per-tracker
 * value cache in PropertyStore so that repeated identical values are not resent, while
 * registerEvent filters on the event's class name. Properties use filtersOff and events use
 * filtersOn, and each falls back to defaultFilter when a tracker has no entry.
 */
package app.analytics.manager;

import android.app.Application;

import app.core.SdkConfig;
import analytics.events.AppEvent;
import analytics.events.EventSink;
import app.permission.api.PermissionMarker;
import app.property.store.AnalyticsProvider;
import app.property.store.PropertyKeyProvider;
import app.property.store.PropertyRegistry;
import app.property.store.StringFilter;
import app.property.store.sync.PropertyStore;
import app.analytics.tracker2.AdjustTracker;
import app.analytics.tracker2.EventLogTracker;
import app.analytics.tracker2.FirebaseTracker;
import app.analytics.tracker2.PlatformEventTracker;
import app.analytics.tracker2.QueuedTracker;
import app.analytics.tracker2.ServiceEventTracker;
import app.analytics.tracker2.Tracker;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class AnalyticsManager implements EventSink {
  public final Set<Tracker> trackers;
  public final String segmentId;
  public final PropertyRegistry eventRules;
  public final PropertyStore valueCache;

  public AnalyticsManager(SdkConfig config) {
    final Application context = config.application;
    // A HashSet has no defined iteration order, so trackers receive each call in no guaranteed
    // order.
    final Set<Tracker> mutableTrackers = new HashSet<>();
    mutableTrackers.add(new ServiceEventTracker(context));
    mutableTrackers.add(new FirebaseTracker(context));
    mutableTrackers.add(new PlatformEventTracker());
    mutableTrackers.add(new AdjustTracker(config));
    mutableTrackers.add(new QueuedTracker());
    if (config.needUpdateStatus) {
      // The event log tracker joins the set only when the config asks for status updates.
      mutableTrackers.add(new EventLogTracker());
    }
    trackers = Collections.unmodifiableSet(mutableTrackers);
    segmentId = config.apiKey;
    eventRules = config.analyticsSettings;
    valueCache = new PropertyStore(config.application.getApplicationContext());
    // This runs last because addParameter reads trackers, valueCache and eventRules, which must
    // already be assigned.
    if (segmentId != null) {
      addParameter("LDtrackID", segmentId);
    }
  }

  /**
   * Example: on the first call with key K and value V, a keyed tracker's empty cache stores V and
   * V is sent if the filter accepts K. A second call with the same V is skipped, and a different
   * value replaces the cache entry and is sent. The cache is updated before filtering, so a value
   * the filter rejects still counts as sent in the next comparison.
   */
  @Override public void addParameter(String key, String value) {
    for (Tracker tracker : trackers) {
      if (tracker instanceof PropertyKeyProvider) {
        PropertyKeyProvider provider = (PropertyKeyProvider) tracker;
        AnalyticsProvider trackerType = provider.key();
        PropertyStore store = valueCache;
        Map<String, String> cached = store.states.get(trackerType);
        // Only values that differ from the cached ones for this tracker are forwarded.
        boolean valueChanged = true;
        if (cached != null && cached.size() > 0) {
          if (value.equals(cached.get(key))) {
            valueChanged = false;
          } else {
            cached.put(key, value);
          }
        } else {
          // An existing but empty map is reused; a missing one is created and then registered in
          // the store under this tracker's key.
          if (cached == null) {
            cached = new HashMap<>();
          }
          cached.put(key, value);
          store.states.put(trackerType, cached);
        }

        if (valueChanged) {
          StringFilter filter = eventRules.filtersOff.get(provider.key());
          // When a tracker has no entry of its own, the shared default filter decides.
          if (filter != null ? filter.accepts(key) : eventRules.defaultFilter.accepts(key)) {
            tracker.setProperty(key, value);
          }
        }
      } else {
        tracker.setProperty(key, value);
      }
    }
  }

  @Override public void registerEvent(AppEvent event) {
    // The Segment ID is attached once, before the loop, so every tracker sees it.
    if (segmentId != null && event instanceof PermissionMarker) {
      event.attach("Segment ID", segmentId);
    }

    for (Tracker tracker : trackers) {
      if (tracker instanceof PropertyKeyProvider) {
        AnalyticsProvider trackerType = ((PropertyKeyProvider) tracker).key();
        // Filtering matches the fully qualified class name, e.g.
        // app.analytics.event.settings.SettingsViewEvent, not the event's display name.
        String eventClassName = event.getClass().getName();
        StringFilter filter = eventRules.filtersOn.get(trackerType);
        boolean accepted = filter != null
            ? filter.accepts(eventClassName)
            : eventRules.defaultFilter.accepts(eventClassName);
        if (accepted) {
          tracker.track(event);
        }
      } else {
        tracker.track(event);
      }
    }
  }

}
