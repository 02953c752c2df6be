package app.core;

import app.property.store.AnalyticsProvider;
import app.property.store.StringFilter;

/**
 * Settings up given filter, to filter application analytics
 */
public final class AnalyticsConfigurator implements ConfigurationListener {

    private final AnalyticsProvider analyticsMapping;
    private final StringFilter eventMapping;

    /**
     * Constructor of analytics configuration
     *
     * @param analyticsMapping provider for mapping
     * @param eventMapping     settings with mapping events
     */
    public AnalyticsConfigurator(AnalyticsProvider analyticsMapping, StringFilter eventMapping) {
        this.analyticsMapping = analyticsMapping;
        this.eventMapping = eventMapping;
    }

    /**
     * Configuring analytics by given parameters
     *
     * @param config sdk configuration
     */
    @Override
    public void configure(SdkConfig config) {
        // Runs for each configuration callback. The stored provider and filter pair is put into
        // that config's analytics filters, keyed by provider.
        final AnalyticsProvider key = analyticsMapping;
        final StringFilter value = eventMapping;
        config.analyticsSettings.filtersOn.put(key, value);
    }
}
