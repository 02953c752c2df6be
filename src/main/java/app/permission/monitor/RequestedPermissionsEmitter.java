/*
 * Emits the permission names requested by the context's own package as one array and completes; a
 * NameNotFoundException from the package manager is passed on as an error instead.
 */
package app.permission.monitor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Is the emitter which helps to receive exactly declared permissions of {@link Context}.
 */
public final class RequestedPermissionsEmitter implements io.reactivex.ObservableOnSubscribe {

  public final Context context;

  public RequestedPermissionsEmitter(Context context) {
    this.context = context;
  }

  @Override
  public final void subscribe(io.reactivex.ObservableEmitter emitter) {
    Context context = this.context;
    try {
      // GET_PERMISSIONS is needed for requestedPermissions to be filled in.
      PackageInfo info = context.getPackageManager().getPackageInfo(
          context.getPackageName(),
          PackageManager.GET_PERMISSIONS
      );
      String[] permissions = info.requestedPermissions;
      emitter.onNext(permissions);
      emitter.onComplete();
    } catch (PackageManager.NameNotFoundException exception) {
      emitter.onError(exception);
    }
  }
}
