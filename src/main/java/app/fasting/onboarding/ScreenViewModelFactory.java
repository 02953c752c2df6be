package app.fasting.onboarding;

import app.di.factory.CurrentPlanLoader;
import app.di.factory.PresetFastingSpecFactory;
import app.data.preferences.PreferenceStore;
import app.data.repository.PlanRepository;
import app.data.repository.TimelineRepository;
import app.fasting.core.data.repository.WindowRepository;
import app.analytics.events.reporter.FastingReporter;
import app.fasting.notify.session.NotificationSetup;
import y.a.a;

/**
 * Field names do not match the types they carry: analyticsProvider yields NotificationSetup,
 * stageProvider yields FastingReporter, clockProvider yields WindowRepository. Go by the generic
 * types.
 */
public final class ScreenViewModelFactory implements a {

    public final a<CurrentPlanLoader> configProvider;

    public final a<PlanRepository> fastingRepoProvider;

    public final a<TimelineRepository> userProvider;

    public final a<WindowRepository> clockProvider;

    public final a<PresetFastingSpecFactory> appProvider;

    public final a<PreferenceStore> prefsProvider;

    public final a<NotificationSetup> analyticsProvider;

    public final a<FastingReporter> stageProvider;

    public ScreenViewModelFactory(a<CurrentPlanLoader> configProvider,
            a<PlanRepository> fastingRepoProvider,
            a<TimelineRepository> userProvider,
            a<WindowRepository> clockProvider,
            a<PresetFastingSpecFactory> appProvider,
            a<PreferenceStore> prefsProvider,
            a<NotificationSetup> analyticsProvider,
            a<FastingReporter> stageProvider) {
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
        // A new FastingManager is built on every call, with nothing cached. The eight arguments
        // are matched by position, so keep them in constructor order.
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
