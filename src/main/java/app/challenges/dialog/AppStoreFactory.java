package app.challenges.dialog;

import com.brivirel.fasting.tracker.FastingApp;

import app.challenges.ChallengesRepository;
import app.challenges.ProgramRepository;
import app.data.preferences.PreferenceStore;
import y.a.a;

public final class AppStoreFactory implements a {
  public final a<FastingApp> appProvider;

  public final a<ChallengesRepository> settingsProvider;

  public final a<PreferenceStore> dataStoreProvider;

  public final a<ProgramRepository> preferencesProvider;

  public AppStoreFactory(a<FastingApp> appProvider,
      a<ChallengesRepository> settingsProvider,
      a<PreferenceStore> dataStoreProvider,
      a<ProgramRepository> preferencesProvider) {
    this.appProvider = appProvider;
    this.settingsProvider = settingsProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Object get() {
    // New ChallengesViewModel per call; settingsProvider supplies ChallengesRepository and
    // preferencesProvider supplies ProgramRepository, in constructor order.
    return new ChallengesViewModel(appProvider.get(), settingsProvider.get(), dataStoreProvider.get(), preferencesProvider.get());
  }
}
