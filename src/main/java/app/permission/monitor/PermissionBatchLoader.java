/*
 * For each source code it receives, re-checks the whole permission list on the computation
 * scheduler and records every permission whose state differs from the saved one, tagging the
 * change with that source.
 */
package app.permission.monitor;

import io.reactivex.functions.Consumer;

import java.util.List;

/** Is the consumer which helps to load batch of permissions. */
public final class PermissionBatchLoader implements Consumer {

  public final PermissionMonitor monitor;
  /**
   * This is the same list PermissionsLoader extended with the notification permission.
   */
  public final List<Permission> permissions;

  public PermissionBatchLoader(PermissionMonitor monitor, List<Permission> permissions) {
    this.monitor = monitor;
    this.permissions = permissions;
  }

  @Override
  public final void accept(Object p1) {
    PermissionMonitor monitor = this.monitor;
    List<Permission> permissions = this.permissions;
    Integer source = (Integer) p1;

    new io.reactivex.internal.operators.observable.ObservableFromIterable<>(permissions)
        .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
        .filter(new PermissionChangedFilter(monitor))
        .doOnNext(new PermissionChangeRecorder(monitor, source))
        .subscribe();
  }
}
