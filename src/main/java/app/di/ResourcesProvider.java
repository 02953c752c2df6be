/*
 * Returns the Resources of the application supplied by the wrapped provider. The app is resolved
 * on each get() call, and only its Resources are exposed.
 */
package app.di;

import android.app.Application;
import android.content.res.Resources;

import com.brivirel.fasting.tracker.FastingApp;

import javax.inject.Provider;

public final class ResourcesProvider implements Provider {
  public final Provider<FastingApp> appProvider;

  public ResourcesProvider(Provider<FastingApp> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public Object get() {
    Application application = appProvider.get();
    Resources resources = application.getResources();
    return resources;
  }
}
