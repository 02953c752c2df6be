/*
 * Broadcast receiver base that injects its own fields on each broadcast, using the injector from
 * the application context. The application must implement HasAndroidInjector and return a non-null
 * injector; otherwise onReceive throws before any injection.
 */
package app.di.android;

import static dagger.internal.Preconditions.checkNotNull;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.android.AndroidInjector;

import java.util.Objects;

public abstract class InjectingBroadcastReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    Objects.requireNonNull(context, "context");

    // This cast fails with ClassCastException if the application context is not an Application.
    Application app = (Application) context.getApplicationContext();

    if (!(app instanceof HasAndroidInjector)) {
      throw new RuntimeException(
          String.format(
              "%s does not implement %s",
              app.getClass().getCanonicalName(),
              HasAndroidInjector.class.getCanonicalName()));
    }

    HasAndroidInjector hasAndroidInjector = (HasAndroidInjector) app;

    // Obtain the injector from the application
    AndroidInjector<Object> broadcastReceiverInjector = hasAndroidInjector.androidInjector();

    checkNotNull(
        broadcastReceiverInjector,
        "%s.androidInjector() returned null",
        hasAndroidInjector.getClass());

    // Runs on every onReceive call, so the fields are injected again for each broadcast.
    broadcastReceiverInjector.inject(this);
  }
}
