/*
 * Builds a new FastingManager on each get() call from eight providers, resolved in field order and
 * passed positionally. Its CurrentPlanLoader and PresetFastingSpecFactory inputs are the types
 * that GsonBackedFactory and RepositoryFactory produce, and FastingManager is in turn the first
 * argument MainViewModelFactory passes to DashboardViewModel.
 */
package app.fasting.onboarding;

import app.di.factory.CurrentPlanLoader;
import app.di.factory.PresetFastingSpecFactory;
import app.data.preferences.PreferenceStore;
import app.data.repository.PlanRepository;
import app.data.repository.TimelineRepository;
import app.data.repository.WindowRepository;
import app.analytics.events.reporter.FastingReporter;
import app.fasting.notify.session.NotificationSetup;
import javax.inject.Provider;

public final class ScreenViewModelFactory implements Provider {

    /**
     * The generic type, not the field name, identifies each dependency; for example appProvider
     * supplies a PresetFastingSpecFactory.
     */
    public final Provider<CurrentPlanLoader> configProvider;

    public final Provider<PlanRepository> fastingRepoProvider;

    public final Provider<TimelineRepository> userProvider;

    public final Provider<WindowRepository> clockProvider;

    public final Provider<PresetFastingSpecFactory> appProvider;

    public final Provider<PreferenceStore> prefsProvider;

    public final Provider<NotificationSetup> analyticsProvider;

    public final Provider<FastingReporter> stageProvider;

    public ScreenViewModelFactory(Provider<CurrentPlanLoader> configProvider,
            Provider<PlanRepository> fastingRepoProvider,
            Provider<TimelineRepository> userProvider,
            Provider<WindowRepository> clockProvider,
            Provider<PresetFastingSpecFactory> appProvider,
            Provider<PreferenceStore> prefsProvider,
            Provider<NotificationSetup> analyticsProvider,
            Provider<FastingReporter> stageProvider) {
        // Only stores providers; nothing is resolved until get().
        this.configProvider = configProvider;
        this.fastingRepoProvider = fastingRepoProvider;
        this.userProvider = userProvider;
        this.clockProvider = clockProvider;
        this.appProvider = appProvider;
        this.prefsProvider = prefsProvider;
        this.analyticsProvider = analyticsProvider;
        this.stageProvider = stageProvider;
    }

    @Override
    public Object get() {
        // Providers are called anew on every call, so no FastingManager is cached here.
        return new FastingManager(configProvider.get(),
                fastingRepoProvider.get(),
                userProvider.get(),
                clockProvider.get(),
                appProvider.get(),
                prefsProvider.get(),
                analyticsProvider.get(),
                stageProvider.get());
    }
}
