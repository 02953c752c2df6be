package app.permission.monitor;

import android.util.SparseArray;

import app.session.AppExtensionsKt;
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

    // Notifications is added to every list, whether or not the manifest declares a permission in
    // that group.
    Permission permission = AppExtensionsKt.permissionsForGroup("Notifications");
    // The list is changed in place and then shared with PermissionBatchLoader.
    basicList.add(permission);

    new x.c.y.e.c.l<>(basicList)
        .f(monitor.sessionSubject::onNext)
        .k();

    // Recreated on each load, so codes recorded earlier are dropped.
    monitor.activityPermissions = new SparseArray<>();

    // For each activity code: record it, fetch the activity's list, keep it only when the last
    // code is 102, then map it to a source flag.
    SessionTracker.getInstance().activityEvents
        .n(x.c.c0.a.b)
        .f(new ActivityPermissionRecorder(monitor))
        .h(new PendingPermissionsMapper(monitor))
        .g(FinishedCheckFilter.INSTANCE)
        .h(SuccessCodeMapper.INSTANCE)
        .j(0)
        .l(
            new PermissionBatchLoader(monitor, basicList),
            ErrorLogger.INSTANCE,
            x.c.y.b.a.c,
            x.c.y.b.a.d
        );
  }
}
