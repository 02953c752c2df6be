package app.di.factory;

import app.data.preferences.PreferenceStore;
import app.data.repository.PlanRepository;
import y.a.a;

public final class FileStoreFactory implements a {

    public final a<PlanRepository> fileProvider;

    /**
     * Despite its name, this supplies PresetFastingSpecFactory instances.
     */
    public final a<PresetFastingSpecFactory> mediaProvider;

    public final a<PreferenceStore> repositoryProvider;

    public FileStoreFactory(a<PlanRepository> fileProvider,
            a<PresetFastingSpecFactory> mediaProvider,
            a<PreferenceStore> repositoryProvider) {
        this.fileProvider = fileProvider;
        this.mediaProvider = mediaProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        // A new PlanProvider is built per call, in constructor order: repository, spec factory,
        // store.
        return new PlanProvider(fileProvider.get(), mediaProvider.get(), repositoryProvider.get());
    }
}
