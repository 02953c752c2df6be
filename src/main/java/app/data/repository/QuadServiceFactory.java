/*
 * Creates a TimelineRepository from four DAOs, each taken from its injected provider when get()
 * runs: timeline days, notes, weights and windows. No preference store is involved. The result is
 * the type that QuadFactory and TripleFactory take in through their helper providers.
 */
package app.data.repository;

import app.data.dao.NoteDao;
import app.data.dao.TimelineDayDao;
import app.data.dao.WeightDao;
import app.data.dao.WindowDao;

import javax.inject.Provider;

public final class QuadServiceFactory implements Provider {
    public final Provider<TimelineDayDao> serviceProvider;
    
    public final Provider<NoteDao> configProvider;
    
    public final Provider<WeightDao> keyProvider;
    
    public final Provider<WindowDao> managerProvider;
    
    public QuadServiceFactory(Provider<TimelineDayDao> serviceProvider,
            Provider<NoteDao> configProvider, Provider<WeightDao> keyProvider,
            Provider<WindowDao> managerProvider) {
        this.serviceProvider = serviceProvider;
        this.configProvider = configProvider;
        this.keyProvider = keyProvider;
        this.managerProvider = managerProvider;
    }
    
    @Override
    public Object get() {
        TimelineDayDao timelineDayDao = serviceProvider.get();
        NoteDao noteDao = configProvider.get();
        WeightDao weightDao = keyProvider.get();
        WindowDao windowDao = managerProvider.get();
        // The four DAOs all have different types, so the compiler checks this positional argument
        // order.
        return new TimelineRepository(timelineDayDao, noteDao, weightDao, windowDao);
    }
}
