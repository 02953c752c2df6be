package app.di;

import android.app.Application;

import com.brivirel.fasting.tracker.platforms.houston.ConfigHandler;

import app.config.PlatformsConfigProvider;
import app.data.preferences.PreferenceStore;
import app.deeplink.FeatureFlags;
import app.deeplink.ScreenTextProvider;
import app.velralio.VelraLioScreenConfig;
import y.a.a;

public final class SosFactory implements a {
  public final a<PreferenceStore> dataStoreProvider;

  public final a<ConfigHandler> configHandlerProvider;

  public final a<ScreenTextProvider> pathsProvider;

  public final a<FeatureFlags> stateProvider;

  public final a<VelraLioScreenConfig> sosInitializerProvider;

  public final a<Application> applicationProvider;

  public SosFactory(a<PreferenceStore> dataStoreProvider,
      a<ConfigHandler> configHandlerProvider,
      a<ScreenTextProvider> pathsProvider, a<FeatureFlags> stateProvider,
      a<VelraLioScreenConfig> sosInitializerProvider,
      a<Application> applicationProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.configHandlerProvider = configHandlerProvider;
    this.pathsProvider = pathsProvider;
    this.stateProvider = stateProvider;
    this.sosInitializerProvider = sosInitializerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Object get() {
    // New PlatformsConfigProvider per call; the six values are read in constructor order, and
    // field names do not match their types, so reorder by type, not name.
    return new PlatformsConfigProvider(dataStoreProvider.get(), configHandlerProvider.get(), pathsProvider.get(), stateProvider.get(), sosInitializerProvider.get(), applicationProvider.get());
  }
}
