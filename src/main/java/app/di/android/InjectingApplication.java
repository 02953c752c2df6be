/*
 * Application base that injects itself once and then hands the resulting dispatching injector to
 * other components. Both onCreate and androidInjector call injectIfNecessary, so whichever runs
 * first performs the injection. The injector field, which that injection fills in, is the state
 * they share.
 */
package app.di.android;

import android.app.Application;

import com.google.errorprone.annotations.ForOverride;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

public abstract class InjectingApplication extends Application implements HasAndroidInjector {

  public volatile DispatchingAndroidInjector<Object> injector;

  @Override
  public void onCreate() {
    super.onCreate();
    injectIfNecessary();
  }

  // Injects this application once; the injection is expected to set the injector field.
  public final void injectIfNecessary() {
    if (injector == null) {
      synchronized (this) {
        // The field is checked again under the lock, so two threads that both saw null inject only
        // once.
        if (injector == null) {
          ((AndroidInjector) applicationInjector()).inject(this);
          if (injector == null) {
            throw new IllegalStateException(
                "The AndroidInjector returned from applicationInjector() did not inject the "
                    + "DaggerApplication");
          }
        }
      }
    }
  }

  @Override
  public AndroidInjector<Object> androidInjector() {
    injectIfNecessary();
    return injector;
  }

  /**
   * Returns the {@link AndroidInjector} that will inject this {@link Application}.
   */
  @ForOverride
  public abstract AndroidInjector<? extends InjectingApplication> applicationInjector();
}
