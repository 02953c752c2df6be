/*
 * Takes the list of group permissions, adds the notification permission, publishes each to the
 * session subject, then re-checks the whole list at startup and after each finished activity code
 * sequence.
 */
package app.permission.monitor;

import android.util.SparseArray;

import app.session.tracker2.SessionTracker;

import io.reactivex.functions.Consumer;

import java.util.List;

/** Is the consumer which helps to load list of the user permissions. */
public final class PermissionsLoader implements Consumer {

  public final PermissionMonitor monitor;

  public PermissionsLoader(PermissionMonitor monitor) {
    this.monitor = monitor;
  }

  @Override @SuppressWarnings("unchecked")
  public final void accept(Object p1) {
    PermissionMonitor monitor = this.monitor;
    List<Permission> basicList = (List<Permission>) p1;

    Permission permission = Permissions.forName("Notifications");
    basicList.add(permission);

    new io.reactivex.internal.operators.observable.ObservableFromIterable<>(basicList)
        .doOnNext(monitor.sessionSubject::onNext)
        .subscribe();

    // Created before the subscription below because ActivityPermissionRecorder writes into it.
    monitor.activityPermissions = new SparseArray<>();

    // Example: an activity whose codes are 200 then 102 passes the last-code check and maps to 1,
    // reported as Runtime, while startWith(0) runs a first check reported as Settings.
    SessionTracker.getInstance().activityEvents
        .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
        .doOnNext(new ActivityPermissionRecorder(monitor))
        .map(new PendingPermissionsMapper(monitor))
        .filter(FinishedCheckFilter.INSTANCE)
        .map(SuccessCodeMapper.INSTANCE)
        .startWith(0)
        .subscribe(
            new PermissionBatchLoader(monitor, basicList),
            ErrorLogger.INSTANCE,
            io.reactivex.internal.functions.Functions.EMPTY_ACTION,
            io.reactivex.internal.functions.Functions.emptyConsumer()
        );
  }
}
