/*
 * Creates an AuthService over the PreferenceStore. The store is resolved from its provider on
 * every get() call, so each call yields a new service.
 */
package app.di;

import app.auth.service.AuthService;
import app.data.preferences.PreferenceStore;
import javax.inject.Provider;

public final class DeepLinkHandlerFactory implements Provider {
  public final Provider<PreferenceStore> dataStoreProvider;

  public DeepLinkHandlerFactory(Provider<PreferenceStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public Object get() {
    return new AuthService(dataStoreProvider.get());
  }
}
