/*
 * Passes a permission only when its current granted state differs from the state last saved under
 * its name.
 */
package app.permission.monitor;

import io.reactivex.functions.Predicate;

/**
 * Is the filter which helps to process only a changed state of the {@link Permission}.
 */
public final class PermissionChangedFilter implements Predicate {

  public final PermissionMonitor monitor;

  public PermissionChangedFilter(PermissionMonitor monitor) {
    this.monitor = monitor;
  }

  @Override
  public final boolean test(Object p1) {
    PermissionMonitor monitor = this.monitor;
    Permission permission = (Permission) p1;

    PermissionPreferences permissionPreferences = monitor.permissionPreferences;
    String name = permission.name;
    boolean alwaysGranted = permission.isAlwaysGranted();

    // With no saved value the default is isAlwaysGranted, so a first check passes a granted Camera
    // group but not enabled notifications.
    boolean savedState = permissionPreferences.preferences.getBoolean(
        PermissionPreferences.PREF_PREFIX + name,
        alwaysGranted
    );

    return savedState != permission.isGranted(monitor.context);
  }
}
