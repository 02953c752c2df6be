/*
 * Wires the app's object graph by hand from a FastingApp and an AppDatabase. The constructor only
 * assigns providers, and the lambdas inside them fetch other providers' objects when get() runs,
 * so shared objects come into being on first request. getPreferenceStore, getPlanProvider and
 * getWaterRepository give the preference store and new helper objects to the rest of the class.
 * getDispatchingAndroidInjector maps each activity, fragment and receiver class to a factory whose
 * injector fills that object's fields, and getViewModelFactory maps view model classes to
 * providers that build them. inject(FastingApp) hands the application its injector, worker factory
 * and shared managers, and Builder demands both inputs before a component exists.
 */
package app.di;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.brivirel.fasting.tracker.FastingApp;
import com.brivirel.fasting.tracker.MainActivity;
import com.brivirel.fasting.tracker.support.DebugActivity;
import com.brivirel.fasting.tracker.dashboard.DashboardFragment;
import com.brivirel.fasting.tracker.jobs.receivers.NotificationBootRescheduleAlarmReceiver;
import com.brivirel.fasting.tracker.jobs.receivers.NotificationShowAlarmReceiver;
import com.brivirel.fasting.tracker.support.TimeZoneChangedReceiver;
import com.brivirel.fasting.tracker.platforms.houston.ConfigHandler;
import com.brivirel.fasting.tracker.planpicker.PlanPickerFragment;
import com.brivirel.fasting.tracker.splash.SplashFragment;
import com.brivirel.fasting.tracker.start.WelcomeFragment;
import com.brivirel.fasting.tracker.weight.WeightFragment;
import com.brivirel.fasting.tracker.stats.StatsFragment;
import com.brivirel.fasting.tracker.timeline.TimelineFragment;
import com.brivirel.fasting.tracker.fasting_timeline.FastingTimelineFragment;
import app.fasting.tracker.timeline.TimelineViewModel;
import com.brivirel.fasting.tracker.challenges.ChallengesFragment;
import com.brivirel.fasting.tracker.challenges.program.ProgramFragment;
import com.brivirel.fasting.tracker.challenges.tutorial.ChallengesTutorialFragment;
import com.brivirel.fasting.tracker.window_details.SyvoVoFragment;
import com.brivirel.fasting.tracker.notes.NoteFragment;
import com.brivirel.android.web.help.HelpFragment;
import app.challenges.dialog.ChallengesViewModel;
import app.stats.flow.StatsViewModel;
import app.stats.flow.WeeklyDigestManager;
import app.tracker.weight.WeightViewModel;
import app.analytics.tracker.AnalyticsTracker;
import com.google.gson.Gson;

import app.analytics.events.reporter.FastingReporter;
import app.analytics.events.reporter.WaterGoalReporter;
import app.analytics.tracker.AnalyticsTracker;
import app.auth.service.AuthService;
import app.challenges.ChallengeRegistry;
import app.challenges.ChallengesRepository;
import app.challenges.ProgramRepository;
import app.challenges.ProgramsFactory;
import app.config.AnalyticsKeys;
import app.config.AppDependencies;
import app.config.DefaultKeyProvider;
import app.config.DefaultPathsProvider;
import app.config.DefaultStateProvider;
import app.config.PlatformsConfigProvider;
import app.data.AppDatabase;
import app.data.preferences.PreferenceStore;
import app.data.repository.PlanRepository;
import app.data.repository.TimelineRepository;
import app.data.repository.WaterRepository;
import app.data.repository.WeightRepository;
import app.sos.base.BaseSosActivity;
import app.subs.pricing.PriceDiscountFormatter;
import app.subs.pricing.PurchaseDataMapper;
import com.brivirel.fasting.tracker.platforms.sos.cancel_survey.CancelSurveyActivity;
import com.brivirel.fasting.tracker.platforms.sos.cancel_survey.dialog.CancelSurveyDialog;
import com.brivirel.fasting.tracker.platforms.sos.challenge.ChallengeSubsActivity;
import com.brivirel.fasting.tracker.platforms.sos.common.ReturnBackNotificationManager;
import com.brivirel.fasting.tracker.platforms.sos.lto_onboarding.LtoOnboardingSubsActivity;
import com.brivirel.fasting.tracker.platforms.sos.new_year.NewYearSubsActivity;
import com.brivirel.fasting.tracker.platforms.sos.scroll.ScrollSubsActivity;
import com.brivirel.fasting.tracker.platforms.sos.two_buttons.TwoButtonsSubsActivity;
import com.brivirel.fasting.tracker.platforms.sos.two_buttons.price.TwoButtonsPriceSubsActivity;
import com.brivirel.fasting.tracker.platforms.sos.two_buttons.try_free.TryFreeSubsActivity;
import com.brivirel.fasting.tracker.platforms.sos.weight_loss.WeightLossSubsActivity;
import app.data.repository.WindowRepository;
import app.dashboard.ui.DashboardViewModel;
import app.dashboard.ui.MainViewModelFactory;
import app.dashboard.ui.WhatsNewManager;
import app.debug.support.DataStoreHolder;
import app.di.dashboard.DashboardPresenterFactory;
import app.di.dashboard.DateEditViewModel;
import app.di.factory.AppInitializer;
import app.di.factory.CurrentPlanLoader;
import app.di.factory.MealsRepository;
import app.di.factory.PlanProvider;
import app.di.factory.PresetFastingSpecFactory;
import app.di.provider.DoubleCheck;
import app.di.provider.InstanceProvider;
import app.fasting.jobs.flow.NotificationScheduler;
import app.fasting.notify.session.NotificationPoster;
import app.fasting.notify.session.NotificationSetup;
import app.fasting.onboarding.FastingManager;
import app.fasting.planpicker.PlanPickerViewModel;
import app.fasting.onboarding.ScreenViewModelFactory;
import app.notes.NotesRepository;
import app.data.repository.ContextStoreFactory;
import app.data.repository.LearnRepository;
import com.brivirel.fasting.tracker.learn.LearnFragment;
import com.brivirel.fasting.tracker.nutrition.NutritionFragment;
import com.brivirel.fasting.tracker.planpicker.PlanSetupFragment;
import e.b.a.a.learn.LearnViewModel;
import e.b.a.a.meals.MealsViewModel;
import app.settings.preference.Marker;
import app.settings.preference.PreferenceViewModel;
import app.settings.preference.SettingsViewModel;
import app.splash.SplashViewModel;
import com.brivirel.fasting.tracker.settings.PreferencesFragment;
import com.brivirel.fasting.tracker.settings.SettingsFragment;
import app.stats.flow.WeeklyDigestManager;
import app.velralio.SubsScreenVariantChooser;
import app.velralio.VelraLioScreenConfig;
import app.verification.result.PremiumStatusManager;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import e.b.a.a.notification.NotificationWorkerFactory;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import javax.inject.Provider;

/**
 * The app's component: it creates the app's objects (one each where the provider is wrapped in
 * DoubleCheck) from the application and the database component, and injects FastingApp and the
 * activities and fragments that the injector map names.
 */
public final class FastingAppComponent implements AndroidInjector<FastingApp> {
  /**
   * Source of every DAO used in this class; repositories read their DAOs from it when their
   * provider or getter runs, not when the component is built.
   */
  public final AppDatabase databaseComponent;

  /**
   * Wraps the FastingApp passed to the constructor; view models, injectors and helpers that need
   * the application or a Context go through its get().
   */
  public Provider<FastingApp> appProvider;
  /**
   * This field and the five after it are values in the injector map, one per activity or fragment
   * class; each is created once in the constructor and receives this component.
   */
  public Provider<Object> switchingProvider;
  public Provider<Object> firstLaunchProvider;
  public Provider<Object> profileProvider;
  public Provider<Object> analyticsProvider;
  public Provider<Object> summaryProvider;
  public Provider<Object> measureProvider;
  /**
   * Raw Provider; its only use is as input to DataStoreFactory, whose result is what
   * preferenceStoreProvider hands out.
   */
  public Provider dataStoreProvider;
  /**
   * Raw Provider whose result getPreferenceStore casts to PreferenceStore; many providers and
   * injectors reach the store only through that getter.
   */
  public Provider preferenceStoreProvider;
  public Provider<TimelineRepository> timelineRepositoryProvider;
  public Provider<WindowRepository> windowRepositoryProvider;
  public Provider<PlanRepository> planRepositoryProvider;
  /**
   * Raw Provider; callers cast its result to PresetFastingSpecFactory.
   */
  public Provider presetFastingSpecFactoryProvider;
  public Provider<CurrentPlanLoader> currentPlanLoaderProvider;
  public Provider<NotificationScheduler> notificationSchedulerProvider;
  public Provider<NotificationSetup> notificationSetupProvider;
  public Provider<FastingManager> fastingManagerProvider;
  public Provider<ProgramRepository> programRepositoryProvider;
  public Provider<ChallengesRepository> challengesRepositoryProvider;
  public Provider<DataStoreHolder> dataStoreHolderProvider;
  /**
   * Raw Provider; MainActivity's injector and StatsViewModel cast its result to
   * WeeklyDigestManager.
   */
  public Provider weeklyDigestManagerProvider;
  /**
   * Unlike most providers here, this one and planPickerViewModelProvider are not wrapped in
   * DoubleCheck, so each get() builds a new view model.
   */
  public Provider<SplashViewModel> splashViewModelProvider;
  public Provider<PlanPickerViewModel> planPickerViewModelProvider;
  public Provider<AppDependencies> appDependenciesProvider;

  /**
   * Objects built inline here (DataStoreFactory, RepositoryFactory, ScreenViewModelFactory,
   * TimelineHistoryFactory) receive a field's current value, so that field must be assigned on an
   * earlier line or they capture null. Lambdas read fields only when get() runs, which happens
   * after every field is set, so their order is free.
   */
  public FastingAppComponent(FastingApp context, AppDatabase databaseComponent) {
    this.databaseComponent = databaseComponent;
    // The lambdas below capture the context and databaseComponent parameters directly; code
    // without the parameter in reach gets the same application through appProvider.
    this.appProvider = new InstanceProvider(context);
    this.switchingProvider = new SwitchingProviderI(this);
    this.firstLaunchProvider = new FirstLaunchProvider(this);
    this.analyticsProvider = new AnalyticsProvider(this);
    this.profileProvider = new ProfileProvider(this);
    this.summaryProvider = new SummaryProvider(this);
    this.measureProvider = new MeasureProvider(this);
    // Has to stay before the next assignment: DataStoreFactory is given this field's value, and
    // with the two lines swapped it would be given null.
    this.dataStoreProvider = DoubleCheck.provider(new PreferencesStoreProvider(this.appProvider));
    // The settings DAO is wrapped in a lambda, so it is fetched from the database only when that
    // lambda is called.
    this.preferenceStoreProvider = DoubleCheck.provider(new DataStoreFactory(this.dataStoreProvider, () -> databaseComponent.getSettingsDao()));
    // Reads four DAOs; the plan, program, challenges, water and weekly digest paths all take this
    // shared timeline repository rather than building their own.
    this.timelineRepositoryProvider = DoubleCheck.provider(() -> new TimelineRepository(databaseComponent.getTimelineDayDao(), databaseComponent.getNoteDao(), databaseComponent.getWeightDao(), databaseComponent.getWindowDao()));
    this.windowRepositoryProvider = DoubleCheck.provider(() -> new WindowRepository(databaseComponent.getWindowDao(), databaseComponent.getProgramDao()));
    // The shared timeline repository and the preference store are fetched inside the lambda, on
    // the first request for the plan repository.
    this.planRepositoryProvider = DoubleCheck.provider(() -> new PlanRepository(databaseComponent.getWindowDao(), databaseComponent.getTimelineDayDao(), this.timelineRepositoryProvider.get(), getPreferenceStore()));
    // Receives the store provider object itself, so preferenceStoreProvider has to be assigned
    // above this line.
    this.presetFastingSpecFactoryProvider = DoubleCheck.provider(new app.di.factory.RepositoryFactory(this.preferenceStoreProvider));
    // Builds its own PlanProvider from the shared plan repository and spec factory;
    // getPlanProvider makes separate PlanProvider objects of the same kind. The Gson comes from
    // GsonProvider's holder by a cast.
    this.currentPlanLoaderProvider = DoubleCheck.provider(() -> new CurrentPlanLoader(getPreferenceStore(), (Gson) GsonProvider.Holder.INSTANCE.get(), new PlanProvider(this.planRepositoryProvider.get(), (PresetFastingSpecFactory) this.presetFastingSpecFactoryProvider.get(), getPreferenceStore())));
    // Takes the system AlarmManager; the one scheduler made here is shared by the notification
    // setup, the worker factory, two receivers and PreferencesFragment.
    this.notificationSchedulerProvider = DoubleCheck.provider(() -> new NotificationScheduler(context, (AlarmManager) context.getSystemService(Context.ALARM_SERVICE), this.windowRepositoryProvider.get(), this.currentPlanLoaderProvider.get(), getPreferenceStore()));
    // Asking for the setup first builds the scheduler, which in turn builds the window repository
    // and plan loader if they do not exist yet.
    this.notificationSetupProvider = DoubleCheck.provider(() -> new NotificationSetup(getPreferenceStore(), this.notificationSchedulerProvider.get(), this.windowRepositoryProvider.get()));
    // ScreenViewModelFactory is handed the providers, not their objects, plus a WindowStatsFactory
    // over the window repository provider; its result is the single FastingManager used by view
    // models, injectors and FastingApp.
    this.fastingManagerProvider = DoubleCheck.provider(new ScreenViewModelFactory(this.currentPlanLoaderProvider, this.planRepositoryProvider, this.timelineRepositoryProvider, this.windowRepositoryProvider, this.presetFastingSpecFactoryProvider, this.preferenceStoreProvider, this.notificationSetupProvider, new WindowStatsFactory(this.windowRepositoryProvider)));
    // The ProgramsFactory is WeightProvider's holder instance cast on the spot; an object of
    // another type there throws ClassCastException when the repository is first requested.
    this.programRepositoryProvider = DoubleCheck.provider(() -> new ProgramRepository(databaseComponent.getProgramChallengeDao(), (ProgramsFactory) WeightProvider.Holder.INSTANCE.get(), databaseComponent.getChallengeDao(), this.timelineRepositoryProvider.get()));
    // ChallengeRegistry is cast from SettingsProvider's holder under the same rule; since this
    // repository needs the program repository, asking for it builds that one too.
    this.challengesRepositoryProvider = DoubleCheck.provider(() -> new ChallengesRepository((ChallengeRegistry) SettingsProvider.Holder.INSTANCE.get(), databaseComponent.getChallengeDao(), this.timelineRepositoryProvider.get(), this.programRepositoryProvider.get(), getPreferenceStore()));
    this.dataStoreHolderProvider = DoubleCheck.provider(() -> new DataStoreHolder(getPreferenceStore()));
    // Receives the store and timeline providers as objects, both already assigned above.
    this.weeklyDigestManagerProvider = DoubleCheck.provider(new TimelineHistoryFactory(this.preferenceStoreProvider, this.timelineRepositoryProvider));
    this.splashViewModelProvider = () -> new SplashViewModel(this.appProvider.get(), getPreferenceStore(), this.fastingManagerProvider.get());
    // Each new PlanPickerViewModel also gets its own PlanProvider from getPlanProvider.
    this.planPickerViewModelProvider = () -> new PlanPickerViewModel(this.appProvider.get(), getPlanProvider(), this.fastingManagerProvider.get(), getPreferenceStore());
    // The whole platform setup tree is built on the first get(), which inject(FastingApp) asks
    // for. AnalyticsKeys, DefaultStateProvider and DefaultPathsProvider are each constructed more
    // than once inside it, as separate instances.
    this.appDependenciesProvider = DoubleCheck.provider(() -> new AppDependencies(context,
        new PlatformsConfigProvider(getPreferenceStore(), new ConfigHandler(getPreferenceStore()), new DefaultPathsProvider(), new DefaultStateProvider(),
            new VelraLioScreenConfig(new AnalyticsKeys(), new SubsScreenVariantChooser(new AnalyticsKeys(), getPreferenceStore())), context),
        new PremiumStatusManager(getPreferenceStore(), new DefaultStateProvider()),
        new DefaultPathsProvider(), new DefaultKeyProvider(), new DefaultStateProvider()));
  }

  /**
   * A new WaterRepository on each call, over the water level DAO and the shared timeline
   * repository; DashboardViewModel's factory, StatsViewModel and DebugActivity each obtain one
   * this way.
   */
  public WaterRepository getWaterRepository() {
    return new WaterRepository(getPreferenceStore(), this.databaseComponent.getWaterLevelDao(), this.timelineRepositoryProvider.get());
  }

  /**
   * Goes through the provider on every call, so all callers share whatever object it holds; the
   * cast throws if DataStoreFactory yields another type.
   */
  public PreferenceStore getPreferenceStore() {
    return (PreferenceStore) this.preferenceStoreProvider.get();
  }

  /**
   * A new PlanProvider per call over the shared plan repository, spec factory and store; the plan
   * picker view model and PlanSetupFragment each get one.
   */
  public PlanProvider getPlanProvider() {
    return new PlanProvider(this.planRepositoryProvider.get(), (PresetFastingSpecFactory) this.presetFastingSpecFactoryProvider.get(), getPreferenceStore());
  }

  /**
   * The NotificationPoster is new per call, with the system NotificationManager, a new
   * WeightRepository and the shared challenges repository; the scheduler, fasting manager, plan
   * repository, plan loader and window repository passed next are the shared ones.
   */
  public NotificationWorkerFactory getNotificationWorkerFactory() {
    Context context = this.appProvider.get();
    NotificationPoster notificationPoster = new NotificationPoster(context, context.getResources(),
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE),
        new WeightRepository(this.databaseComponent.getWeightDao(), getPreferenceStore()),
        this.challengesRepositoryProvider.get());
    return new NotificationWorkerFactory(this.notificationSchedulerProvider.get(), notificationPoster,
        this.fastingManagerProvider.get(), this.planRepositoryProvider.get(),
        this.currentPlanLoaderProvider.get(), this.windowRepositoryProvider.get());
  }

  /**
   * The injector of each activity and fragment class, looked up by the instance's class.
   */
  public DispatchingAndroidInjector<Object> getDispatchingAndroidInjector() {
    // Each call makes a new map and new provider objects for the later entries; FastingApp,
    // MainActivity, the subscription screens and DebugActivity each call this, so each holds its
    // own injector over the same component.
    Map map = new LinkedHashMap(5);
    map.put(MainActivity.class, this.switchingProvider);
    map.put(SplashFragment.class, this.firstLaunchProvider);
    map.put(WelcomeFragment.class, this.profileProvider);
    // Each subscription screen class is listed on its own because dagger.android looks up the
    // instance's exact class, not a superclass; all of them share analyticsProvider.
    for (Class<?> offer : new Class<?>[]{TwoButtonsSubsActivity.class, TwoButtonsPriceSubsActivity.class, TryFreeSubsActivity.class,
        ScrollSubsActivity.class, WeightLossSubsActivity.class, NewYearSubsActivity.class, LtoOnboardingSubsActivity.class,
        ChallengeSubsActivity.class, CancelSurveyActivity.class, CancelSurveyDialog.class}) {
      map.put(offer, this.analyticsProvider);
    }
    map.put(PlanPickerFragment.class, this.summaryProvider);
    map.put(WeightFragment.class, this.measureProvider);
    // From here on each entry is given a new provider object per call, built with this component.
    map.put(DashboardFragment.class, new FastingStateProvider(this));
    map.put(StatsFragment.class, new ChartProvider(this));
    map.put(DebugActivity.class, new LoggerProvider(this));
    map.put(SettingsFragment.class, new SettingsScreenProvider(this));
    map.put(PreferencesFragment.class, new UnitsProvider(this));
    map.put(LearnFragment.class, new BadgeProvider(this));
    map.put(NutritionFragment.class, new ThemeProvider(this));
    map.put(PlanSetupFragment.class, new ClockProvider(this));
    map.put(TimelineFragment.class, new TimelineProvider(this));
    map.put(FastingTimelineFragment.class, new FastingHistoryProvider(this));
    map.put(ChallengesFragment.class, new ProgressProvider(this));
    map.put(ProgramFragment.class, new ExerciseProvider(this));
    map.put(ChallengesTutorialFragment.class, new ScheduleProvider(this));
    map.put(SyvoVoFragment.class, new HistoryProvider(this));
    map.put(NoteFragment.class, new ReportProvider(this));
    map.put(HelpFragment.class, new HelpProvider(this));
    // The Provider returns a factory, and the factory ignores its argument and returns an injector
    // that sets fields on the receiver passed to inject; this receiver gets only the shared
    // scheduler.
    map.put(NotificationBootRescheduleAlarmReceiver.class, (Provider<AndroidInjector.Factory<NotificationBootRescheduleAlarmReceiver>>) () -> instance -> receiver -> receiver.notificationScheduler = this.notificationSchedulerProvider.get());
    // Registered so the lookup finds a factory for this receiver, but its injector sets nothing.
    map.put(NotificationShowAlarmReceiver.class, (Provider<AndroidInjector.Factory<NotificationShowAlarmReceiver>>) () -> instance -> receiver -> { });
    // Sets the preference store first, then the shared scheduler.
    map.put(TimeZoneChangedReceiver.class, (Provider<AndroidInjector.Factory<TimeZoneChangedReceiver>>) () -> instance -> receiver -> {
      receiver.dataStore = getPreferenceStore();
      receiver.notificationScheduler = this.notificationSchedulerProvider.get();
    });
    // The table is wrapped read-only before it is handed over; the empty map means no entry is
    // keyed by a class name string.
    return DispatchingAndroidInjector_Factory.newInstance(Collections.unmodifiableMap(map), Collections.emptyMap());
  }

  /**
   * A new map and factory per call; each fragment injector that sets viewModelFactory calls this,
   * so fragments get separate factories over the same shared objects.
   */
  public ViewModelProvider.Factory getViewModelFactory() {
    Map<Class<? extends ViewModel>, Provider<ViewModel>> map = new LinkedHashMap<>(3);
    // The (Provider) casts let providers of specific view model types sit in one map of
    // Provider<ViewModel>.
    map.put(SplashViewModel.class, (Provider) this.splashViewModelProvider);
    map.put(PlanPickerViewModel.class, (Provider) this.planPickerViewModelProvider);
    // Each WeightViewModel gets a new WeightRepository, while the timeline repository and store
    // are shared.
    map.put(WeightViewModel.class, (Provider) () -> new WeightViewModel(this.appProvider.get(), new WeightRepository(databaseComponent.getWeightDao(), getPreferenceStore()), this.timelineRepositoryProvider.get(), getPreferenceStore()));
    // MainViewModelFactory is given providers and method references, not objects:
    // AnalyticsTracker::new makes a new tracker and this::getWaterRepository a new water
    // repository each time those suppliers are called.
    map.put(DashboardViewModel.class, new MainViewModelFactory(this.fastingManagerProvider, this.appProvider, this.windowRepositoryProvider,
        () -> new NotesRepository(this.databaseComponent.getTimelineDayDao(), this.databaseComponent.getNoteDao(), this.windowRepositoryProvider.get()),
        AnalyticsTracker::new, this::getPreferenceStore,
        () -> new WhatsNewManager(getPreferenceStore(), this.dataStoreHolderProvider.get(), this.windowRepositoryProvider.get()),
        this::getWaterRepository, this.notificationSetupProvider,
        new WaterTimelineFactory(this::getWaterRepository, this.timelineRepositoryProvider, this::getPreferenceStore),
        this.challengesRepositoryProvider, this.programRepositoryProvider, this.dataStoreHolderProvider));
    // Builds its own WeightRepository and NotesRepository and calls getWaterRepository, so those
    // three are new per StatsViewModel; the rest are shared.
    map.put(StatsViewModel.class, (Provider) () -> new StatsViewModel(this.appProvider.get(), this.timelineRepositoryProvider.get(), this.windowRepositoryProvider.get(),
        new WeightRepository(databaseComponent.getWeightDao(), getPreferenceStore()), this.fastingManagerProvider.get(), getWaterRepository(), getPreferenceStore(),
        (WeeklyDigestManager) this.weeklyDigestManagerProvider.get(),
        new NotesRepository(this.databaseComponent.getTimelineDayDao(), this.databaseComponent.getNoteDao(), this.windowRepositoryProvider.get())));
    map.put(SettingsViewModel.class, (Provider) () -> new SettingsViewModel(this.appProvider.get()));
    // The AuthService comes from a new DeepLinkHandlerFactory over the store provider, cast on the
    // spot each time.
    map.put(PreferenceViewModel.class, (Provider) () -> new PreferenceViewModel(this.appProvider.get(), getPreferenceStore(),
        (AuthService) new DeepLinkHandlerFactory(preferenceStoreProvider).get()));
    // DashboardPresenterFactory receives providers of the app, the window repository and the
    // fasting manager.
    map.put(DateEditViewModel.class, new DashboardPresenterFactory(this.appProvider, this.windowRepositoryProvider, this.fastingManagerProvider));
    // Two classes named TimelineViewModel live in separate keys: the imported one here, and the
    // fully qualified one on the next line, which is built from the application alone.
    map.put(TimelineViewModel.class, (Provider) () -> new TimelineViewModel(this.appProvider.get(), this.timelineRepositoryProvider.get(),
        new WeightRepository(databaseComponent.getWeightDao(), getPreferenceStore()), this.windowRepositoryProvider.get(), this.fastingManagerProvider.get(), getPreferenceStore()));
    map.put(app.fasting.timeline.TimelineViewModel.class, (Provider) () -> new app.fasting.timeline.TimelineViewModel(this.appProvider.get()));
    map.put(ChallengesViewModel.class, (Provider) () -> new ChallengesViewModel(this.appProvider.get(), this.challengesRepositoryProvider.get(), getPreferenceStore(), this.programRepositoryProvider.get()));
    // ContextStoreFactory gets the app and store through method references, and its result is cast
    // to LearnRepository.
    map.put(LearnViewModel.class, (Provider) () -> new LearnViewModel(this.appProvider.get(),
        (LearnRepository) new ContextStoreFactory(this.appProvider::get, this::getPreferenceStore).get(), this.windowRepositoryProvider.get(), getPreferenceStore()));
    // The MealsRepository wraps its own new WeightRepository plus the store.
    map.put(MealsViewModel.class, (Provider) () -> new MealsViewModel(this.appProvider.get(), this.fastingManagerProvider.get(),
        new MealsRepository(new WeightRepository(databaseComponent.getWeightDao(), getPreferenceStore()), getPreferenceStore())));
    // ViewModelFactory is handed the map in read-only form.
    return new ViewModelFactory(Collections.unmodifiableMap(map));
  }

  /**
   * Building the worker factory pulls the scheduler, fasting manager, plan repository, plan loader
   * and window repository, and the lines after it pull the data store holder, notification setup,
   * platform setup and challenges repository, so most shared objects exist once this returns.
   */
  @Override
  public void inject(FastingApp instance) {
    instance.injector = getDispatchingAndroidInjector();
    instance.workerFactory = getNotificationWorkerFactory();
    // No debug initializer is in this build; the hook is handed the application and does nothing.
    instance.stethoInitializer = application -> { };
    // firstLaunchSupport takes the shared DataStoreHolder and, below, settings takes the shared
    // challenges repository, as the types on the right show.
    instance.firstLaunchSupport = this.dataStoreHolderProvider.get();
    instance.notificationManager = this.notificationSetupProvider.get();
    instance.fastingManager = this.fastingManagerProvider.get();
    instance.platformsInitializer = this.appDependenciesProvider.get();
    instance.settings = this.challengesRepositoryProvider.get();
  }

  /**
   * Both inputs are required: the setters throw NullPointerException on null at once, and build()
   * throws IllegalStateException naming the unset type, so context(app).build() without a database
   * fails with "app.data.AppDatabase must be set".
   */
  public static final class Builder {
    public FastingApp context;
    public AppDatabase databaseComponent;

    public Builder context(FastingApp context) {
      Objects.requireNonNull(context);
      this.context = context;
      return this;
    }

    public Builder databaseComponent(AppDatabase databaseComponent) {
      Objects.requireNonNull(databaseComponent);
      this.databaseComponent = databaseComponent;
      return this;
    }

    public FastingAppComponent build() {
      // The context is checked first, so with neither input set the message names FastingApp.
      if (this.context == null) {
        throw new IllegalStateException(FastingApp.class.getCanonicalName() + " must be set");
      }
      if (this.databaseComponent == null) {
        throw new IllegalStateException(AppDatabase.class.getCanonicalName() + " must be set");
      }
      return new FastingAppComponent(this.context, this.databaseComponent);
    }
  }

  /**
   * MainActivity's injector (SwitchingProviderI).
   */
  public final class SwitchingComponentFactory implements AndroidInjector.Factory<MainActivity> {
    /**
     * The argument is ignored; as an inner class, the factory reads everything from the enclosing
     * component.
     */
    public SwitchingComponentFactory(Object unused) {
    }

    @Override
    public AndroidInjector<MainActivity> create(MainActivity instance) {
      // A null instance fails here; the returned injector works on the object handed to inject,
      // not on this instance.
      Objects.requireNonNull(instance);
      // MainActivity gets its own injector map, its own view model factory, the shared store and
      // the weekly digest manager cast from its raw provider.
      return activity -> {
        activity.androidInjector = getDispatchingAndroidInjector();
        activity.viewModelFactory = getViewModelFactory();
        activity.dataStore = getPreferenceStore();
        activity.wdManager = (WeeklyDigestManager) weeklyDigestManagerProvider.get();
      };
    }
  }

  /**
   * SplashFragment's injector (FirstLaunchProvider).
   */
  public final class FirstLaunchComponentFactory implements AndroidInjector.Factory<SplashFragment> {
    public FirstLaunchComponentFactory(Object unused) {
    }

    @Override
    public AndroidInjector<SplashFragment> create(SplashFragment instance) {
      Objects.requireNonNull(instance);
      // Only the view model factory is set.
      return fragment -> fragment.viewModelFactory = getViewModelFactory();
    }
  }

  /**
   * DashboardFragment's injector (FastingStateProvider).
   */
  public final class FastingStateComponentFactory implements AndroidInjector.Factory<DashboardFragment> {
    public FastingStateComponentFactory(Object unused) {
    }

    @Override
    public AndroidInjector<DashboardFragment> create(DashboardFragment instance) {
      Objects.requireNonNull(instance);
      // Same as the splash fragment: only the view model factory.
      return fragment -> fragment.viewModelFactory = getViewModelFactory();
    }
  }

  /**
   * WelcomeFragment's injector (ProfileProvider).
   */
  public final class ProfileComponentFactory implements AndroidInjector.Factory<WelcomeFragment> {
    public ProfileComponentFactory(Object unused) {
    }

    @Override
    public AndroidInjector<WelcomeFragment> create(WelcomeFragment instance) {
      Objects.requireNonNull(instance);
      // Sets its dependencies directly instead of a view model factory: a new WeightRepository and
      // a new AuthService from DeepLinkHandlerFactory, with the app, store and timeline repository
      // shared.
      return fragment -> {
        fragment.application = appProvider.get();
        fragment.dataStore = getPreferenceStore();
        fragment.weightRepository = new WeightRepository(databaseComponent.getWeightDao(), getPreferenceStore());
        fragment.timelineRepository = timelineRepositoryProvider.get();
        fragment.authService = (AuthService) new DeepLinkHandlerFactory(preferenceStoreProvider).get();
      };
    }
  }

  /**
   * The subscription screens' injector (AnalyticsProvider): the screens that the spots open.
   */
  public final class AnalyticsComponentFactory implements AndroidInjector.Factory<BaseSosActivity<?, ?>> {
    public AnalyticsComponentFactory(Object unused) {
    }

    @Override
    public AndroidInjector<BaseSosActivity<?, ?>> create(BaseSosActivity<?, ?> instance) {
      Objects.requireNonNull(instance);
      return activity -> {
        // Every subscription screen gets its own injector map, so fragments or dialogs it hosts
        // can be injected through it.
        activity.androidInjector = getDispatchingAndroidInjector();
        activity.dataStore = getPreferenceStore();
        // The premium status manager is read from the shared AppDependencies, so injecting any
        // subscription screen builds that tree if it does not exist yet.
        activity.premiumStatusManager = appDependenciesProvider.get().getPremiumStatusManager();
        // A new price formatter and purchase data mapper per screen.
        activity.priceCalc = new PriceDiscountFormatter();
        activity.skuParser = new PurchaseDataMapper();
        // A new ReturnBackNotificationManager per screen, using the store, the app and the system
        // NotificationManager.
        activity.returnBackNotificationManager = new ReturnBackNotificationManager(getPreferenceStore(), appProvider.get(),
            (NotificationManager) appProvider.get().getSystemService(Context.NOTIFICATION_SERVICE), new AnalyticsKeys());
        // Only WeightLossSubsActivity has subsTracker; it receives a new WeightRepository, and
        // other screens skip this step.
        if (activity instanceof WeightLossSubsActivity) {
          ((WeightLossSubsActivity) activity).subsTracker = new WeightRepository(databaseComponent.getWeightDao(), getPreferenceStore());
        }
      };
    }
  }

  /**
   * DebugActivity's injector (LoggerProvider).
   */
  public final class LoggerComponentFactory implements AndroidInjector.Factory<DebugActivity> {
    public LoggerComponentFactory(Object unused) {
    }

    @Override
    public AndroidInjector<DebugActivity> create(DebugActivity instance) {
      Objects.requireNonNull(instance);
      return activity -> {
        Context context = appProvider.get();
        // A new SubsScreenVariantChooser, separate from the one built inside AppDependencies.
        activity.screenVariantChooser = new SubsScreenVariantChooser(new AnalyticsKeys(), getPreferenceStore());
        activity.androidInjector = getDispatchingAndroidInjector();
        activity.dataStore = getPreferenceStore();
        activity.waterRepository = getWaterRepository();
        // Builds its own NotificationPoster the same way getNotificationWorkerFactory does, rather
        // than reusing that one.
        activity.notificationPoster = new NotificationPoster(context, context.getResources(),
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE),
            new WeightRepository(databaseComponent.getWeightDao(), getPreferenceStore()), challengesRepositoryProvider.get());
      };
    }
  }

  /**
   * PlanPickerFragment's injector (SummaryProvider).
   */
  public final class SummaryComponentFactory implements AndroidInjector.Factory<PlanPickerFragment> {
    public SummaryComponentFactory(Object unused) {
    }

    @Override
    public AndroidInjector<PlanPickerFragment> create(PlanPickerFragment instance) {
      Objects.requireNonNull(instance);
      // Only the view model factory.
      return fragment -> fragment.viewModelFactory = getViewModelFactory();
    }
  }

  /**
   * WeightFragment's injector (MeasureProvider).
   */
  public final class MeasureComponentFactory implements AndroidInjector.Factory<WeightFragment> {
    public MeasureComponentFactory(Object unused) {
    }

    @Override
    public AndroidInjector<WeightFragment> create(WeightFragment instance) {
      Objects.requireNonNull(instance);
      return fragment -> {
        fragment.viewModelFactory = getViewModelFactory();
        // Besides the view model factory, a new AnalyticsTracker is passed in through
        // setViewModelFactory2.
        fragment.setViewModelFactory2(new AnalyticsTracker());
      };
    }
  }

  /**
   * StatsFragment's injector (ChartProvider).
   */
  public final class ChartComponentFactory implements AndroidInjector.Factory<StatsFragment> {
    public ChartComponentFactory(Object unused) {
    }

    @Override
    public AndroidInjector<StatsFragment> create(StatsFragment instance) {
      Objects.requireNonNull(instance);
      // Only the view model factory.
      return fragment -> fragment.viewModelFactory = getViewModelFactory();
    }
  }

  /**
   * SettingsFragment's injector (SettingsScreenProvider).
   */
  public final class SettingsScreenComponentFactory implements AndroidInjector.Factory<SettingsFragment> {
    public SettingsScreenComponentFactory(Object unused) {
    }

    @Override
    public AndroidInjector<SettingsFragment> create(SettingsFragment instance) {
      Objects.requireNonNull(instance);
      // Only the view model factory.
      return fragment -> fragment.viewModelFactory = getViewModelFactory();
    }
  }

  /**
   * PreferencesFragment's injector (UnitsProvider): the settings' rows of units, notifications and
   * account.
   */
  public final class UnitsComponentFactory implements AndroidInjector.Factory<PreferencesFragment> {
    public UnitsComponentFactory(Object unused) {
    }

    @Override
    public AndroidInjector<PreferencesFragment> create(PreferencesFragment instance) {
      Objects.requireNonNull(instance);
      return fragment -> {
        fragment.viewModelFactory = getViewModelFactory();
        // The scheduler is the shared one; deviceInfo is a new Marker per injection.
        fragment.notificationScheduler = notificationSchedulerProvider.get();
        fragment.deviceInfo = new Marker();
      };
    }
  }

  /**
   * LearnFragment's injector (BadgeProvider).
   */
  public final class BadgeComponentFactory implements AndroidInjector.Factory<LearnFragment> {
    public BadgeComponentFactory(Object unused) {
    }

    @Override
    public AndroidInjector<LearnFragment> create(LearnFragment instance) {
      Objects.requireNonNull(instance);
      // Only the view model factory.
      return fragment -> fragment.viewModelFactory = getViewModelFactory();
    }
  }

  /**
   * NutritionFragment's injector (ThemeProvider).
   */
  public final class ThemeComponentFactory implements AndroidInjector.Factory<NutritionFragment> {
    public ThemeComponentFactory(Object unused) {
    }

    @Override
    public AndroidInjector<NutritionFragment> create(NutritionFragment instance) {
      Objects.requireNonNull(instance);
      // Only the view model factory.
      return fragment -> fragment.viewModelFactory = getViewModelFactory();
    }
  }

  /**
   * PlanSetupFragment's injector (ClockProvider): the view model's dependencies, which the
   * fragment hands to its own view model factory.
   */
  public final class ClockComponentFactory implements AndroidInjector.Factory<PlanSetupFragment> {
    public ClockComponentFactory(Object unused) {
    }

    @Override
    public AndroidInjector<PlanSetupFragment> create(PlanSetupFragment instance) {
      Objects.requireNonNull(instance);
      return fragment -> {
        // A new PlanProvider and a new MealsRepository (over its own new WeightRepository) per
        // injection; the fasting manager, window repository, store and app are shared.
        fragment.planProvider = getPlanProvider();
        fragment.fastingManager = fastingManagerProvider.get();
        fragment.windowRepository = windowRepositoryProvider.get();
        fragment.dataStore = getPreferenceStore();
        fragment.fastingApp = appProvider.get();
        fragment.mealsRepository = new MealsRepository(new WeightRepository(databaseComponent.getWeightDao(), getPreferenceStore()), getPreferenceStore());
      };
    }
  }

  /**
   * TimelineFragment's injector (TimelineProvider).
   */
  public final class TimelineComponentFactory implements AndroidInjector.Factory<TimelineFragment> {
    public TimelineComponentFactory(Object unused) {
    }

    @Override
    public AndroidInjector<TimelineFragment> create(TimelineFragment instance) {
      Objects.requireNonNull(instance);
      // Only the view model factory.
      return fragment -> fragment.viewModelFactory = getViewModelFactory();
    }
  }

  /**
   * FastingTimelineFragment's injector (FastingHistoryProvider).
   */
  public final class FastingHistoryComponentFactory implements AndroidInjector.Factory<FastingTimelineFragment> {
    public FastingHistoryComponentFactory(Object unused) {
    }

    @Override
    public AndroidInjector<FastingTimelineFragment> create(FastingTimelineFragment instance) {
      Objects.requireNonNull(instance);
      // Only the view model factory.
      return fragment -> fragment.viewModelFactory = getViewModelFactory();
    }
  }

  /**
   * ChallengesFragment's injector (ProgressProvider).
   */
  public final class ProgressComponentFactory implements AndroidInjector.Factory<ChallengesFragment> {
    public ProgressComponentFactory(Object unused) {
    }

    @Override
    public AndroidInjector<ChallengesFragment> create(ChallengesFragment instance) {
      Objects.requireNonNull(instance);
      // Only the view model factory.
      return fragment -> fragment.viewModelFactory = getViewModelFactory();
    }
  }

  /**
   * ProgramFragment's injector (ExerciseProvider).
   */
  public final class ExerciseComponentFactory implements AndroidInjector.Factory<ProgramFragment> {
    public ExerciseComponentFactory(Object unused) {
    }

    @Override
    public AndroidInjector<ProgramFragment> create(ProgramFragment instance) {
      Objects.requireNonNull(instance);
      // Sets the view model factory and also hands over the shared program and challenges
      // repositories directly.
      return fragment -> {
        fragment.viewModelFactory = getViewModelFactory();
        fragment.application = appProvider.get();
        fragment.dataStore = getPreferenceStore();
        fragment.programRepository = programRepositoryProvider.get();
        fragment.challengesRepository = challengesRepositoryProvider.get();
      };
    }
  }

  /**
   * ChallengesTutorialFragment's injector (ScheduleProvider).
   */
  public final class ScheduleComponentFactory implements AndroidInjector.Factory<ChallengesTutorialFragment> {
    public ScheduleComponentFactory(Object unused) {
    }

    @Override
    public AndroidInjector<ChallengesTutorialFragment> create(ChallengesTutorialFragment instance) {
      Objects.requireNonNull(instance);
      // The view model factory plus the shared store.
      return fragment -> {
        fragment.viewModelFactory = getViewModelFactory();
        fragment.dataStore = getPreferenceStore();
      };
    }
  }

  /**
   * SyvoVoFragment's injector (HistoryProvider).
   */
  public final class HistoryComponentFactory implements AndroidInjector.Factory<SyvoVoFragment> {
    public HistoryComponentFactory(Object unused) {
    }

    @Override
    public AndroidInjector<SyvoVoFragment> create(SyvoVoFragment instance) {
      Objects.requireNonNull(instance);
      // The new NotesRepository is built over the same window repository instance that this
      // injector assigns to windowRepository.
      return fragment -> {
        fragment.viewModelFactory = getViewModelFactory();
        fragment.application = appProvider.get();
        fragment.windowRepository = windowRepositoryProvider.get();
        fragment.noteRepository = new NotesRepository(databaseComponent.getTimelineDayDao(), databaseComponent.getNoteDao(), windowRepositoryProvider.get());
      };
    }
  }

  /**
   * NoteFragment's injector (ReportProvider).
   */
  public final class ReportComponentFactory implements AndroidInjector.Factory<NoteFragment> {
    public ReportComponentFactory(Object unused) {
    }

    @Override
    public AndroidInjector<NoteFragment> create(NoteFragment instance) {
      Objects.requireNonNull(instance);
      // A new NotesRepository per injection over the shared window repository; the store is set
      // last.
      return fragment -> {
        fragment.viewModelFactory = getViewModelFactory();
        fragment.application = appProvider.get();
        fragment.notesRepository = new NotesRepository(databaseComponent.getTimelineDayDao(), databaseComponent.getNoteDao(), windowRepositoryProvider.get());
        fragment.dataStore = getPreferenceStore();
      };
    }
  }

  /**
   * HelpFragment's injector (HelpProvider): the fragment takes nothing injected; it shows
   * HelpManager's web view.
   */
  public final class HelpComponentFactory implements AndroidInjector.Factory<HelpFragment> {
    public HelpComponentFactory(Object unused) {
    }

    @Override
    public AndroidInjector<HelpFragment> create(HelpFragment instance) {
      Objects.requireNonNull(instance);
      // The injector sets nothing; the map entry still lets the lookup find a factory for
      // HelpFragment.
      return fragment -> { };
    }
  }
}
