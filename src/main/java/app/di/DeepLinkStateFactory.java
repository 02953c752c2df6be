package app.di;

import app.data.preferences.PreferenceStore;
import app.deeplink.DeepLinkProvider;
import app.velralio.SubsScreenVariantChooser;
import y.a.a;

public final class DeepLinkStateFactory implements a {
  public final a<PreferenceStore> dataStoreProvider;

  public final a<DeepLinkProvider> deepLinkProviderField;

  public DeepLinkStateFactory(a<PreferenceStore> dataStoreProvider,
      a<DeepLinkProvider> deepLinkProviderField) {
    this.dataStoreProvider = dataStoreProvider;
    this.deepLinkProviderField = deepLinkProviderField;
  }

  @Override
  public Object get() {
    PreferenceStore dataStore = dataStoreProvider.get();
    DeepLinkProvider deepLinkProvider = deepLinkProviderField.get();
    // The constructor takes DeepLinkProvider first and PreferenceStore second, the reverse of the
    // field order.
    return new SubsScreenVariantChooser(deepLinkProvider, dataStore);
  }
}
