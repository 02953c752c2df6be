package app.di;

import android.app.Application;
import android.content.res.Resources;

import com.brivirel.fasting.tracker.FastingApp;

import y.a.a;

public final class ResourcesProvider implements a {
  public final a<FastingApp> appProvider;

  public ResourcesProvider(a<FastingApp> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public Object get() {
    Application application = appProvider.get();
    // Each call reads Resources from the current app instance instead of caching them.
    Resources resources = application.getResources();
    return resources;
  }
}
