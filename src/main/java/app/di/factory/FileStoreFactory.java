/*
 * Creates a fresh PlanProvider on each get() from a PlanRepository, a PresetFastingSpecFactory and
 * a PreferenceStore, each obtained from its stored provider at that moment. PlanProvider is also
 * the type whose provider GsonBackedFactory requires.
 */
package app.di.factory;

import app.data.preferences.PreferenceStore;
import app.data.repository.PlanRepository;
import javax.inject.Provider;

public final class FileStoreFactory implements Provider {

    public final Provider<PlanRepository> fileProvider;

    public final Provider<PresetFastingSpecFactory> mediaProvider;

    public final Provider<PreferenceStore> repositoryProvider;

    public FileStoreFactory(Provider<PlanRepository> fileProvider,
            Provider<PresetFastingSpecFactory> mediaProvider,
            Provider<PreferenceStore> repositoryProvider) {
        this.fileProvider = fileProvider;
        this.mediaProvider = mediaProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        return new PlanProvider(fileProvider.get(), mediaProvider.get(), repositoryProvider.get());
    }
}
