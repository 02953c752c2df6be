package app.dashboard.ui;

import com.brivirel.fasting.tracker.FastingApp;

import app.challenges.ChallengesRepository;
import app.challenges.ProgramRepository;
import app.data.preferences.PreferenceStore;
import app.data.repository.WaterRepository;
import app.fasting.core.data.repository.WindowRepository;
import app.notes.NotesRepository;
import app.fasting.onboarding.FastingManager;
import app.analytics.events.reporter.WaterGoalReporter;
import app.analytics.tracker.AnalyticsTracker;
import app.debug.support.DataStoreHolder;
import app.fasting.notify.session.NotificationSetup;
import y.a.a;

/**
 * Several field names differ from their types: themeProvider yields NotesRepository, cacheProvider
 * AnalyticsTracker, timerProvider WhatsNewManager, reminderProvider ChallengesRepository,
 * notifyProvider ProgramRepository, achievementProvider DataStoreHolder. Go by the generic types.
 */
public final class MainViewModelFactory implements a {

    public final a<FastingManager> viewModelProvider;

    public final a<FastingApp> appProvider;

    public final a<WindowRepository> userRepoProvider;

    public final a<NotesRepository> themeProvider;

    public final a<AnalyticsTracker> cacheProvider;

    public final a<PreferenceStore> prefsProvider;

    public final a<WhatsNewManager> timerProvider;

    public final a<WaterRepository> fastRepoProvider;

    public final a<NotificationSetup> stageProvider;

    public final a<WaterGoalReporter> stageStatsProvider;

    public final a<ChallengesRepository> reminderProvider;

    public final a<ProgramRepository> notifyProvider;

    public final a<DataStoreHolder> achievementProvider;

    public MainViewModelFactory(a<FastingManager> viewModelProvider,
            a<FastingApp> appProvider,
            a<WindowRepository> userRepoProvider,
            a<NotesRepository> themeProvider,
            a<AnalyticsTracker> cacheProvider,
            a<PreferenceStore> prefsProvider,
            a<WhatsNewManager> timerProvider,
            a<WaterRepository> fastRepoProvider,
            a<NotificationSetup> stageProvider,
            a<WaterGoalReporter> stageStatsProvider,
            a<ChallengesRepository> reminderProvider,
            a<ProgramRepository> notifyProvider,
            a<DataStoreHolder> achievementProvider) {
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
        // A new DashboardViewModel is built on every call. All thirteen dependencies are fetched
        // then, in constructor order. The arguments are matched by position, so adding or
        // reordering a parameter means updating the fields, this constructor and this call
        // together.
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
