/*
 * Sets up permission tracking for one Context: reads the app's requested permissions, reduces them
 * to distinct known groups, turns each into a Permission and hands the list to PermissionsLoader.
 * It also owns the state the other stages share: the preferences, the per-activity code lists and
 * a subject whose items become user properties.
 */
package app.permission.monitor;

import android.content.Context;
import android.util.SparseArray;

import io.reactivex.functions.Function;

import java.util.Arrays;
import java.util.List;

import io.reactivex.internal.operators.observable.ObservableToListSingle;

/**
 * Is the class which provide all permission related preferences in order to create
 * {@link analytics.events.AppEvent} objects which will be logged to Analytics.
 */
public class PermissionMonitor {

  /**
   * Stays null until PermissionsLoader creates it, and the activity-event stages depend on it
   * being set.
   */
  public SparseArray<List<Integer>> activityPermissions;
  public final io.reactivex.subjects.PublishSubject<Permission> sessionSubject = io.reactivex.subjects.PublishSubject.create();
  public final Context context;
  public final PermissionPreferences permissionPreferences;

  public PermissionMonitor(Context context) {
    this.context = context;
    permissionPreferences = new PermissionPreferences(context);
    // Subscribed before any Permission is pushed, since a PublishSubject does not replay earlier
    // items.
    sessionSubject
        .map(new ForegroundSessionMapper(this))
        .doOnNext(UserPropertyConsumer.INSTANCE)
        .subscribe();

    // Reading the package runs on the computation scheduler, and the one emitted array is
    // flattened into single permission strings.
    io.reactivex.Observable collectionEmitter = new io.reactivex.internal.operators.observable.ObservableFlattenIterable<String[], String>(
        new io.reactivex.internal.operators.observable.ObservableCreate<String[]>(new RequestedPermissionsEmitter(context)).subscribeOn(io.reactivex.schedulers.Schedulers.computation()),
        (Function<String[], List<String>>) Arrays::asList
    )
        .map(PermissionGroupMapper.INSTANCE);

    // Distinct permission groups, collected into a list of permissions.
    new ObservableToListSingle(
        new io.reactivex.internal.operators.observable.ObservableDistinct<>(
            collectionEmitter,
            io.reactivex.internal.functions.Functions.identity(),
            io.reactivex.internal.functions.Functions.createHashSet()
        )
            .filter(KnownPermissionFilter.INSTANCE)
            .map((Function<String, Permission>) Permissions::forName),
        16
    )
        .subscribe(new PermissionsLoader(this), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
  }
}
