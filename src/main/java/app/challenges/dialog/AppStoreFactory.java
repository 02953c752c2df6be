/*
 * Assembles a ChallengesViewModel from four injected providers. The constructor only stores the
 * providers, so no dependency is created until get() asks for it.
 */
package app.challenges.dialog;

import com.brivirel.fasting.tracker.FastingApp;

import app.challenges.ChallengesRepository;
import app.challenges.ProgramRepository;
import app.data.preferences.PreferenceStore;
import javax.inject.Provider;

public final class AppStoreFactory implements Provider {
  /**
   * Supplies the application instance, which is passed first to the view model.
   */
  public final Provider<FastingApp> appProvider;

  public final Provider<ChallengesRepository> settingsProvider;

  public final Provider<PreferenceStore> dataStoreProvider;

  public final Provider<ProgramRepository> preferencesProvider;

  public AppStoreFactory(Provider<FastingApp> appProvider,
      Provider<ChallengesRepository> settingsProvider,
      Provider<PreferenceStore> dataStoreProvider,
      Provider<ProgramRepository> preferencesProvider) {
    this.appProvider = appProvider;
    this.settingsProvider = settingsProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Object get() {
    // Each call builds a new view model and queries every provider in argument order: app,
    // ChallengesRepository, PreferenceStore, then ProgramRepository.
    return new ChallengesViewModel(appProvider.get(), settingsProvider.get(), dataStoreProvider.get(), preferencesProvider.get());
  }
}
