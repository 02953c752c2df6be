/*
 * Builds a new LearnRepository on every get() call from a Context and a PreferenceStore taken from
 * the two injected providers right then. Whether repositories share those two objects depends on
 * what the providers return.
 */
package app.data.repository;

import android.content.Context;

import app.data.preferences.PreferenceStore;

import javax.inject.Provider;

public final class ContextStoreFactory implements Provider {
    public final Provider<Context> contextProvider;
    
    public final Provider<PreferenceStore> storeProvider;
    
    public ContextStoreFactory(Provider<Context> contextProvider, Provider<PreferenceStore> storeProvider) {
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
    }
    
    @Override
    public Object get() {
        Context context = contextProvider.get();
        PreferenceStore store = storeProvider.get();
        return new LearnRepository(context, store);
    }
}
