/*
 * Reports whether the app may post notifications, using the compat API on Android N and later and
 * an app-ops query through reflection on older releases.
 */
package app.permission.monitor;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Is {@link Permission} which helps to manipulate with the system notifications state.
 */
public class NotificationPermission extends Permission {

  public NotificationPermission() {
    super("Notifications");
  }

  @SuppressWarnings({"ConstantConditions", "unchecked"})
  @Override
  public boolean isGranted(Context context) {
    androidx.core.app.NotificationManagerCompat compat = androidx.core.app.NotificationManagerCompat.from(context);
    // From N onward the answer comes straight from NotificationManagerCompat and the reflective
    // path below is skipped.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return compat.areNotificationsEnabled();
    }
    // Starts as true, so any exception in the reflective lookup or call below leaves the
    // permission reported as granted.
    boolean result = true;
    AppOpsManager opsManager =
        (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
    ApplicationInfo appInfo = context.getApplicationInfo();
    String pkg = context.getApplicationContext().getPackageName();
    int uid = appInfo.uid;

    try {
      Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
      Method checkOpNoThrowMethod = appOpsClass.getMethod(
          "checkOpNoThrow",
          Integer.TYPE,
          Integer.TYPE,
          String.class
      );
      Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
      // The field is static, so the object passed to get is ignored and the op's integer value is
      // read.
      int value = (Integer) opPostNotificationValue.get(Integer.class);
      result = (Integer) checkOpNoThrowMethod.invoke(opsManager, value, uid, pkg)
          == AppOpsManager.MODE_ALLOWED;
    } catch (Exception e) {//ignore
    }
    return result;
  }

  /**
   * Returning true makes PermissionChangedFilter treat a missing saved state as granted.
   */
  @Override
  public boolean isAlwaysGranted() {
    return true;
  }
}
