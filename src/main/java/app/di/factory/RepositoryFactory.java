/*
 * Creates a new PresetFastingSpecFactory per get() call from a single PreferenceStore provider;
 * the raw Provider type makes get() return Object.
 */
package app.di.factory;

import app.data.preferences.PreferenceStore;
import javax.inject.Provider;

public final class RepositoryFactory implements Provider {

    public final Provider<PreferenceStore> repositoryProvider;

    public RepositoryFactory(Provider<PreferenceStore> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        return new PresetFastingSpecFactory(repositoryProvider.get());
    }
}
