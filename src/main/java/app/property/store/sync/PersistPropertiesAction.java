/*
 * Saves every provider's in-memory property map from PropertyStore to SharedPreferences as JSON
 * each time it receives a value.
 */
package app.property.store.sync;

import app.property.store.AnalyticsProvider;

import java.util.Iterator;

import io.reactivex.functions.Consumer;

public final class PersistPropertiesAction implements Consumer {
    public final PropertyStore store;
    public PersistPropertiesAction(PropertyStore store) {
        this.store = store;
    }
    @Override
    public final void accept(Object o) {
        PropertyStore store = this.store;
        Integer t = (Integer) o;
        Iterator<AnalyticsProvider> it = store.states.keySet().iterator();
        while (it.hasNext()) {
            AnalyticsProvider provider = it.next();
            // Each provider gets its own edit and apply under its value as key; providers missing
            // from states keep their old saved JSON.
            store.prefs.edit().putString(provider.getVal(), store.gson.toJson(store.states.get(provider), store.mapType)).apply();
        }

    }
}
