package app.di.factory;

import app.data.preferences.PreferenceStore;
import y.a.a;

public final class RepositoryFactory implements a {

    public final a<PreferenceStore> repositoryProvider;

    public RepositoryFactory(a<PreferenceStore> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        // Each call creates a separate PresetFastingSpecFactory; nothing is cached here.
        return new PresetFastingSpecFactory(repositoryProvider.get());
    }
}
