/*
 * Creates a fresh CurrentPlanLoader on each get() from a PreferenceStore, a Gson instance and a
 * PlanProvider, resolved from their providers in that order. CurrentPlanLoader is in turn the
 * first dependency ScreenViewModelFactory passes to FastingManager.
 */
package app.di.factory;

import com.google.gson.Gson;

import app.data.preferences.PreferenceStore;
import javax.inject.Provider;

public final class GsonBackedFactory implements Provider {

    public final Provider<PreferenceStore> repositoryProvider;

    public final Provider<Gson> gsonProvider;

    public final Provider<PlanProvider> settingsProvider;

    public GsonBackedFactory(Provider<PreferenceStore> repositoryProvider,
            Provider<Gson> gsonProvider,
            Provider<PlanProvider> settingsProvider) {
        this.repositoryProvider = repositoryProvider;
        this.gsonProvider = gsonProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public Object get() {
        return new CurrentPlanLoader(repositoryProvider.get(),
                gsonProvider.get(),
                settingsProvider.get());
    }
}
