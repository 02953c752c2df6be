/*
 * Builds a new WeightRepository on every get() call from a WeightDao and a PreferenceStore taken
 * from the injected providers at that moment. The repository receives whatever instances those
 * providers currently hand out.
 */
package app.data.repository;

import app.data.dao.WeightDao;
import app.data.preferences.PreferenceStore;

import javax.inject.Provider;

public final class KeyStoreFactory implements Provider {
    public final Provider<WeightDao> keyProvider;
    
    public final Provider<PreferenceStore> storeProvider;
    
    public KeyStoreFactory(Provider<WeightDao> keyProvider,
            Provider<PreferenceStore> storeProvider) {
        this.keyProvider = keyProvider;
        this.storeProvider = storeProvider;
    }
    
    @Override
    public Object get() {
        WeightDao weightDao = keyProvider.get();
        PreferenceStore store = storeProvider.get();
        return new WeightRepository(weightDao, store);
    }
}
