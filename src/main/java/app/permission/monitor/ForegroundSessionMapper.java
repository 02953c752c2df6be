package app.permission.monitor;

import io.reactivex.functions.Function;

/** Is the mapper which helps to map a {@link Permission} into the foreground session pair. */
public final class ForegroundSessionMapper implements Function {

  public final PermissionMonitor monitor;

  public ForegroundSessionMapper(PermissionMonitor monitor) {
    this.monitor = monitor;
  }

  @Override
  public final Object apply(Object p1) {
    PermissionMonitor monitor = this.monitor;
    Permission permission = (Permission) p1;
    // Only the pair is kept here; the event itself is not logged, and its pair becomes a user
    // property.
    return new ForegroundSessionEvent(
        permission.name,
        permission.isGranted(monitor.context)
    ).permissionPair;
  }
}
