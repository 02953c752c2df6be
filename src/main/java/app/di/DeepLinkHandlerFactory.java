package app.di;

import app.auth.service.AuthService;
import app.data.preferences.PreferenceStore;
import y.a.a;

public final class DeepLinkHandlerFactory implements a {
  public final a<PreferenceStore> dataStoreProvider;

  public DeepLinkHandlerFactory(a<PreferenceStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public Object get() {
    // Creates a new AuthService on every call, backed by the provided PreferenceStore.
    return new AuthService(dataStoreProvider.get());
  }
}
