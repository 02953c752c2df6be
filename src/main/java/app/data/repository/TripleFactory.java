/*
 * Produces a WaterRepository from the PreferenceStore, a WaterLevelDao and a TimelineRepository,
 * taking each from its provider on every get() call. The water repository therefore sits on the
 * timeline layer, which is built from the timeline, note, weight and window DAOs.
 */
package app.data.repository;

import app.data.dao.WaterLevelDao;
import app.data.preferences.PreferenceStore;

import javax.inject.Provider;

public final class TripleFactory implements Provider {
    public final Provider<PreferenceStore> storeProvider;
    
    public final Provider<WaterLevelDao> serviceProvider;
    
    public final Provider<TimelineRepository> helperProvider;
    
    public TripleFactory(Provider<PreferenceStore> storeProvider,
            Provider<WaterLevelDao> serviceProvider, Provider<TimelineRepository> helperProvider) {
        this.storeProvider = storeProvider;
        this.serviceProvider = serviceProvider;
        this.helperProvider = helperProvider;
    }
    
    @Override
    public Object get() {
        // Here the store comes first, matching WaterRepository's parameter order.
        PreferenceStore store = storeProvider.get();
        WaterLevelDao waterLevelDao = serviceProvider.get();
        TimelineRepository timelineRepository = helperProvider.get();
        return new WaterRepository(store, waterLevelDao, timelineRepository);
    }
}
