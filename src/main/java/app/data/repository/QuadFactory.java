/*
 * Assembles a PlanRepository from a window DAO, a timeline-day DAO, a TimelineRepository and the
 * PreferenceStore, each taken from its own injected provider when get() runs. The
 * TimelineRepository is the type that QuadServiceFactory builds from four DAOs, so a plan
 * repository depends on a timeline repository as well as on the DAOs beneath it.
 */
package app.data.repository;

import app.data.dao.TimelineDayDao;
import app.data.dao.WindowDao;
import app.data.preferences.PreferenceStore;

import javax.inject.Provider;

public final class QuadFactory implements Provider {
    public final Provider<WindowDao> managerProvider;
    
    public final Provider<TimelineDayDao> serviceProvider;
    
    public final Provider<TimelineRepository> helperProvider;
    
    public final Provider<PreferenceStore> storeProvider;
    
    public QuadFactory(Provider<WindowDao> managerProvider,
            Provider<TimelineDayDao> serviceProvider, Provider<TimelineRepository> helperProvider,
            Provider<PreferenceStore> storeProvider) {
        this.managerProvider = managerProvider;
        this.serviceProvider = serviceProvider;
        this.helperProvider = helperProvider;
        this.storeProvider = storeProvider;
    }
    
    @Override
    public Object get() {
        WindowDao windowDao = managerProvider.get();
        TimelineDayDao timelineDayDao = serviceProvider.get();
        // Fetched anew on each call, so this repository gets whatever TimelineRepository that
        // provider yields at that moment.
        TimelineRepository timelineRepository = helperProvider.get();
        PreferenceStore store = storeProvider.get();
        return new PlanRepository(windowDao, timelineDayDao, timelineRepository, store);
    }
}
