/*
 * Holds per-provider string filters in two maps, filtersOn and filtersOff, plus an accept-all
 * default. Both maps start empty and are filled by callers through the public fields.
 */
package app.property.store;

import java.util.HashMap;

public class PropertyRegistry {


    public final HashMap<AnalyticsProvider, StringFilter> filtersOn;
    public final HashMap<AnalyticsProvider, StringFilter> filtersOff;
    public final StringFilter defaultFilter;

    public PropertyRegistry() {
        this.filtersOn = new HashMap<>();
        this.filtersOff = new HashMap<>();
        this.defaultFilter = new AcceptAllStringFilter();
    }
}
