/*
 * A Tracker that also names the AnalyticsProvider it represents.
 */
package app.property.store;

import app.analytics.tracker2.Tracker;

public interface PropertyKeyProvider extends Tracker {
    AnalyticsProvider key();
}
