package com.brivirel.fasting.tracker.platforms.houston;

import app.data.preferences.PreferenceStore;

import y.a.a;

public final class ConfigHandler_Factory implements a {
  private final a<PreferenceStore> dataStoreProvider;

  public ConfigHandler_Factory(a<PreferenceStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public ConfigHandler get() {
    // Each call reads the provider again and builds a new ConfigHandler, so instances are never
    // shared through this factory.
    return newInstance(dataStoreProvider.get());
  }

  public static ConfigHandler_Factory create(a<PreferenceStore> dataStoreProvider) {
    return new ConfigHandler_Factory(dataStoreProvider);
  }

  public static ConfigHandler newInstance(PreferenceStore dataStore) {
    return new ConfigHandler(dataStore);
  }
}
