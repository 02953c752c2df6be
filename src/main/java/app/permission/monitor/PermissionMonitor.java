package app.permission.monitor;

import android.content.Context;
import android.util.SparseArray;

import app.session.AppExtensionsKt;

import io.reactivex.functions.Function;

import java.util.Arrays;
import java.util.List;

import x.c.y.e.c.z_2;

/**
 * Is the class which provide all permission related preferences in order to create
 * {@link analytics.events.AppEvent} objects which will be logged to Analytics.
 */
public class PermissionMonitor {

  /**
   * Assigned in PermissionsLoader; null until the permission list has loaded.
   */
  public SparseArray<List<Integer>> activityPermissions;
  public final x.c.d0.b<Permission> sessionSubject = new x.c.d0.b<>();
  public final Context context;
  public final PermissionPreferences permissionPreferences;

  public PermissionMonitor(Context context) {
    this.context = context;
    permissionPreferences = new PermissionPreferences(context);
    // Every permission emitted to the subject updates its user property.
    sessionSubject
        .h(new ForegroundSessionMapper(this))
        .f(UserPropertyConsumer.INSTANCE)
        .k();

    // Declared permission names are turned into group names, deduplicated, stripped of Unknown and
    // built into Permission objects.
    x.c.k collectionEmitter = new x.c.y.e.c.j<>(
        new x.c.y.e.c.c<>(new RequestedPermissionsEmitter(context)).n(x.c.c0.a.b),
        (Function<String[], List>) Arrays::asList
    )
        .h(PermissionGroupMapper.INSTANCE);

    // Distinct permission groups, collected into a list of permissions.
    new z_2(
        new x.c.y.e.c.e_2<>(
            collectionEmitter,
            x.c.y.b.a.a_4,
            x.c.y.b.a.f.INSTANCE
        )
            .g(KnownPermissionFilter.INSTANCE)
            .h((Function<String, Permission>) AppExtensionsKt::permissionsForGroup),
        16
    )
        .d(new PermissionsLoader(this), x.c.y.b.a.e_4);
  }
}
