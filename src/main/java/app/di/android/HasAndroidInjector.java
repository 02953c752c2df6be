package app.di.android;

import dagger.android.AndroidInjector;

/**
 * The application's injector, which InjectingBroadcastReceiver looks up through the application
 * context.
 */
public interface HasAndroidInjector {

  /**
   * Returns the {@link AndroidInjector} of {@link Object} held by this application.
   */
  AndroidInjector<Object> androidInjector();
}
