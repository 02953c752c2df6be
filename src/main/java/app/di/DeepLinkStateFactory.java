/*
 * Builds a SubsScreenVariantChooser from the preference store and the deep-link provider, creating
 * a new chooser on each get() call.
 */
package app.di;

import app.data.preferences.PreferenceStore;
import app.deeplink.DeepLinkProvider;
import app.velralio.SubsScreenVariantChooser;
import javax.inject.Provider;

public final class DeepLinkStateFactory implements Provider {
  public final Provider<PreferenceStore> dataStoreProvider;

  public final Provider<DeepLinkProvider> deepLinkProviderField;

  public DeepLinkStateFactory(Provider<PreferenceStore> dataStoreProvider,
      Provider<DeepLinkProvider> deepLinkProviderField) {
    this.dataStoreProvider = dataStoreProvider;
    this.deepLinkProviderField = deepLinkProviderField;
  }

  @Override
  public Object get() {
    PreferenceStore dataStore = dataStoreProvider.get();
    DeepLinkProvider deepLinkProvider = deepLinkProviderField.get();
    // The constructor takes the deep-link provider first and the store second, which is the
    // reverse of the order in which they are fetched above.
    return new SubsScreenVariantChooser(deepLinkProvider, dataStore);
  }
}
