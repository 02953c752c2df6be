/*
 * Assembles a PlatformsConfigProvider from six injected dependencies: the preference store, a
 * ConfigHandler, screen texts, feature flags, the VelraLio screen config and the Application. The
 * providers are held unresolved, and each is queried only inside get(), which builds a new
 * instance per call.
 */
package app.di;

import android.app.Application;

import com.brivirel.fasting.tracker.platforms.houston.ConfigHandler;

import app.config.PlatformsConfigProvider;
import app.data.preferences.PreferenceStore;
import app.deeplink.FeatureFlags;
import app.deeplink.ScreenTextProvider;
import app.velralio.VelraLioScreenConfig;
import javax.inject.Provider;

public final class SosFactory implements Provider {
  public final Provider<PreferenceStore> dataStoreProvider;

  public final Provider<ConfigHandler> configHandlerProvider;

  public final Provider<ScreenTextProvider> pathsProvider;

  public final Provider<FeatureFlags> stateProvider;

  public final Provider<VelraLioScreenConfig> sosInitializerProvider;

  public final Provider<Application> applicationProvider;

  public SosFactory(Provider<PreferenceStore> dataStoreProvider,
      Provider<ConfigHandler> configHandlerProvider,
      Provider<ScreenTextProvider> pathsProvider, Provider<FeatureFlags> stateProvider,
      Provider<VelraLioScreenConfig> sosInitializerProvider,
      Provider<Application> applicationProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.configHandlerProvider = configHandlerProvider;
    this.pathsProvider = pathsProvider;
    this.stateProvider = stateProvider;
    this.sosInitializerProvider = sosInitializerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Object get() {
    // Arguments follow the field order, so pathsProvider fills the ScreenTextProvider slot and
    // stateProvider fills the FeatureFlags slot. Any change to the constructor must keep these
    // positions aligned.
    return new PlatformsConfigProvider(dataStoreProvider.get(), configHandlerProvider.get(), pathsProvider.get(), stateProvider.get(), sosInitializerProvider.get(), applicationProvider.get());
  }
}
