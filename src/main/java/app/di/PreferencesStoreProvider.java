package app.di;

import android.app.Application;

import com.brivirel.fasting.tracker.FastingApp;

import y.a.a;

public final class PreferencesStoreProvider implements a {
  public final a<FastingApp> appProvider;

  public PreferencesStoreProvider(a<FastingApp> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public Object get() {
    Application application = appProvider.get();
    // Package name plus "_preferences", Android's default shared preferences file name; package
    // x.y gives x.y_preferences.
    String sharedPreferencesName = application.getPackageName() + "_preferences";
    r.l.a.f dataStore = r.i.a.x(application, sharedPreferencesName, null,
        z.r.l.a(new r.l.b.a<>(application, sharedPreferencesName, null, true, new r.l.c.g(null, null), new r.l.c.h(null))), null,
        10);
    // launch a background coroutine working on the new store
    z.b0.n.b.y0.m.p1.c.j0(a0.a.y0.a, null, null, new PreferencesStoreBlock(dataStore, null), 3, null);
    return dataStore;
  }
}
