package app.di.factory;

import com.google.gson.Gson;

import app.data.preferences.PreferenceStore;
import y.a.a;

public final class GsonBackedFactory implements a {

    public final a<PreferenceStore> repositoryProvider;

    public final a<Gson> gsonProvider;

    /**
     * Named settingsProvider, but it supplies PlanProvider instances.
     */
    public final a<PlanProvider> settingsProvider;

    public GsonBackedFactory(a<PreferenceStore> repositoryProvider,
            a<Gson> gsonProvider,
            a<PlanProvider> settingsProvider) {
        this.repositoryProvider = repositoryProvider;
        this.gsonProvider = gsonProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public Object get() {
        // A new CurrentPlanLoader is built per call; arguments follow constructor order.
        return new CurrentPlanLoader(repositoryProvider.get(),
                gsonProvider.get(),
                settingsProvider.get());
    }
}
