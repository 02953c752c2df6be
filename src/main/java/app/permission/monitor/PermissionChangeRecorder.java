/*
 * Handles a permission whose state changed: saves the new state, bumps its change counter, logs a
 * PermissionChangeEvent and pushes the permission into the monitor's session subject so its user
 * property is refreshed.
 */
package app.permission.monitor;

import com.brivirel.android.BrivirelSdk;

import io.reactivex.functions.Consumer;

/**
 * Is the consumer which help to collect {@link PermissionChangeEvent} for {@link
 * BrivirelSdk}.
 */

public final class PermissionChangeRecorder implements Consumer {

  public final PermissionMonitor monitor;
  public final int source;

  public PermissionChangeRecorder(PermissionMonitor monitor,
                                  int source) {
    this.monitor = monitor;
    this.source = source;
  }

  @Override
  public final void accept(Object p1) {
    PermissionMonitor monitor = this.monitor;
    int source = this.source;
    Permission permission = (Permission) p1;

    boolean granted = permission.isGranted(monitor.context);
    PermissionPreferences permissionPreferences = monitor.permissionPreferences;
    String name = permission.name;

    // Saving the state first means PermissionChangedFilter stops passing this permission until its
    // state changes again.
    permissionPreferences.preferences.edit().putBoolean(
        PermissionPreferences.PREF_PREFIX + name, granted
    ).apply();

    // A missing counter reads as 0, so the first change stores 1 and the event reports Counter 1.
    int counter = permissionPreferences.preferences.getInt(
        PermissionPreferences.PREF_COUNTER + name, 0
    );

    permissionPreferences.preferences.edit().putInt(
        PermissionPreferences.PREF_COUNTER + name, ++counter
    ).apply();

    BrivirelSdk.logEvent(new PermissionChangeEvent(name, granted, source, counter));
    monitor.sessionSubject.onNext(permission);
  }
}
