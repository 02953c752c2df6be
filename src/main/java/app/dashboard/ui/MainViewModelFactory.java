/*
 * Builds a new DashboardViewModel on each get() call by pulling one instance from every stored
 * provider and passing them positionally to its constructor. The thirteen providers are captured
 * at construction and not touched until get(), so no dependency is created early. Because the
 * class implements the raw Provider type, get() returns Object and callers must cast the result.
 */
package app.dashboard.ui;

import com.brivirel.fasting.tracker.FastingApp;

import app.challenges.ChallengesRepository;
import app.challenges.ProgramRepository;
import app.data.preferences.PreferenceStore;
import app.data.repository.WaterRepository;
import app.data.repository.WindowRepository;
import app.notes.NotesRepository;
import app.fasting.onboarding.FastingManager;
import app.analytics.events.reporter.WaterGoalReporter;
import app.analytics.tracker.AnalyticsTracker;
import app.debug.support.DataStoreHolder;
import app.fasting.notify.session.NotificationSetup;
import javax.inject.Provider;

public final class MainViewModelFactory implements Provider {

    /**
     * Each field's generic type, not its name, tells which dependency it supplies; the field order
     * matches the DashboardViewModel argument order in get().
     */
    public final Provider<FastingManager> viewModelProvider;

    public final Provider<FastingApp> appProvider;

    public final Provider<WindowRepository> userRepoProvider;

    public final Provider<NotesRepository> themeProvider;

    public final Provider<AnalyticsTracker> cacheProvider;

    public final Provider<PreferenceStore> prefsProvider;

    /**
     * WhatsNewManager has no import, so it resolves from this same package, app.dashboard.ui, as
     * DashboardViewModel does.
     */
    public final Provider<WhatsNewManager> timerProvider;

    public final Provider<WaterRepository> fastRepoProvider;

    public final Provider<NotificationSetup> stageProvider;

    public final Provider<WaterGoalReporter> stageStatsProvider;

    public final Provider<ChallengesRepository> reminderProvider;

    public final Provider<ProgramRepository> notifyProvider;

    public final Provider<DataStoreHolder> achievementProvider;

    public MainViewModelFactory(Provider<FastingManager> viewModelProvider,
            Provider<FastingApp> appProvider,
            Provider<WindowRepository> userRepoProvider,
            Provider<NotesRepository> themeProvider,
            Provider<AnalyticsTracker> cacheProvider,
            Provider<PreferenceStore> prefsProvider,
            Provider<WhatsNewManager> timerProvider,
            Provider<WaterRepository> fastRepoProvider,
            Provider<NotificationSetup> stageProvider,
            Provider<WaterGoalReporter> stageStatsProvider,
            Provider<ChallengesRepository> reminderProvider,
            Provider<ProgramRepository> notifyProvider,
            Provider<DataStoreHolder> achievementProvider) {
        // Stores the providers only; none is called here, so resolution, and any failure in it,
        // happens at each get().
        this.viewModelProvider = viewModelProvider;
        this.appProvider = appProvider;
        this.userRepoProvider = userRepoProvider;
        this.themeProvider = themeProvider;
        this.cacheProvider = cacheProvider;
        this.prefsProvider = prefsProvider;
        this.timerProvider = timerProvider;
        this.fastRepoProvider = fastRepoProvider;
        this.stageProvider = stageProvider;
        this.stageStatsProvider = stageStatsProvider;
        this.reminderProvider = reminderProvider;
        this.notifyProvider = notifyProvider;
        this.achievementProvider = achievementProvider;
    }

    @Override
    public Object get() {
        // Providers are called in field order, and whether each yields a shared or fresh instance
        // depends on how that provider was built; only the DashboardViewModel is certain to be new
        // per call.
        return new DashboardViewModel(viewModelProvider.get(),
                appProvider.get(),
                userRepoProvider.get(),
                themeProvider.get(),
                cacheProvider.get(),
                prefsProvider.get(),
                timerProvider.get(),
                fastRepoProvider.get(),
                stageProvider.get(),
                stageStatsProvider.get(),
                reminderProvider.get(),
                notifyProvider.get(),
                achievementProvider.get());
    }
}
