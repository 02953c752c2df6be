package app.permission.monitor;

import android.app.Activity;
import android.util.Pair;

import io.reactivex.functions.Function;

import java.util.List;

/** Is the mapper which helps to get a list of permissions to load for a callback activity. */
public final class PendingPermissionsMapper implements Function {

  public final PermissionMonitor monitor;

  public PendingPermissionsMapper(PermissionMonitor monitor) {
    this.monitor = monitor;
  }

  @Override @SuppressWarnings("unchecked")
  public final Object apply(Object p1) {
    PermissionMonitor monitor = this.monitor;
    Pair<Integer, Activity> callbackPair = (Pair<Integer, Activity>) p1;

    Activity activity = callbackPair.second;
    // Read before the removal below, so the callback with code 202 still returns the codes
    // collected for the activity.
    List<Integer> permissions = monitor.activityPermissions.get(activity.hashCode());

    // Code 202 clears the activity's entry; later codes for it start a new list.
    if (callbackPair.first == 202) {
      monitor.activityPermissions.remove(activity.hashCode());
    }

    return permissions;
  }
}
