/*
 * Appends the integer code of each activity callback pair to a per-activity list held in the
 * monitor's activityPermissions, so later stages can inspect the whole code sequence of one
 * activity.
 */
package app.permission.monitor;

import android.app.Activity;
import android.util.Pair;

import io.reactivex.functions.Consumer;

import java.util.LinkedList;
import java.util.List;

/** Is the consumer which helps to save activity permission request performance.  */
public final class ActivityPermissionRecorder implements Consumer {

  public final PermissionMonitor monitor;

  public ActivityPermissionRecorder(PermissionMonitor monitor) {
    this.monitor = monitor;
  }

  @Override @SuppressWarnings("unchecked")
  public final void accept(Object p1) {
    PermissionMonitor monitor = this.monitor;
    Pair<Integer, Activity> callbackPair = (Pair<Integer, Activity>) p1;

    Activity activity = callbackPair.second;
    // Lists are keyed by the activity's hashCode, and the first code for an activity creates a new
    // LinkedList.
    List<Integer> permissions = monitor.activityPermissions.get(activity.hashCode());
    if (permissions == null) {
      permissions = new LinkedList<>();
      monitor.activityPermissions.put(activity.hashCode(), permissions);
    }
    permissions.add(callbackPair.first);
  }
}
