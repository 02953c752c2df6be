/*
 * Builds ConfigHandler instances on request: get() pulls a fresh PreferenceStore from the provider
 * on every call and passes it to newInstance, so each call returns a new handler.
 */
package com.brivirel.fasting.tracker.platforms.houston;

import app.data.preferences.PreferenceStore;

import javax.inject.Provider;

public final class ConfigHandler_Factory implements Provider {
  private final Provider<PreferenceStore> dataStoreProvider;

  public ConfigHandler_Factory(Provider<PreferenceStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public ConfigHandler get() {
    return newInstance(dataStoreProvider.get());
  }

  /**
   * Static entry point for callers that hold only the provider; it stores the provider and defers
   * the lookup until get().
   */
  public static ConfigHandler_Factory create(Provider<PreferenceStore> dataStoreProvider) {
    return new ConfigHandler_Factory(dataStoreProvider);
  }

  public static ConfigHandler newInstance(PreferenceStore dataStore) {
    return new ConfigHandler(dataStore);
  }
}
