/*
 * Treats a group as granted when at least one of its permissions is granted, checking them in
 * order with ContextCompat.checkSelfPermission; a granted first permission and a denied second one
 * give true.
 */
package app.permission.monitor;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Arrays;

/**
 * Is {@link Permission} which checks the granted state of every permission declared for a
 * permission group.
 */
public class RuntimePermission extends Permission {

  public final String[] permissions;

  public RuntimePermission(String name, String... permissions) {
    super(name);
    this.permissions = permissions;
  }

  /** {@inheritDoc} */
  @Override
  public boolean isGranted(Context context) {
    boolean result = false;
    // An empty array leaves the result false.
    for (String permission : this.permissions) {
      int permValue = androidx.core.content.ContextCompat.checkSelfPermission(context, permission);
      switch (permValue) {
        case PackageManager.PERMISSION_GRANTED: {
          if (!result) {
            result = true;
          }
          break;
        }
        // A -2 result ends the loop and returns false even if an earlier permission was granted,
        // so the order of the array matters.
        case -2: {
          return false;
        }
      }
    }
    return result;
  }

  @Override
  public String toString() {
    return "RuntimePermission{"
        + "mName='" + name + '\''
        + ", mPermissions=" + Arrays.toString(permissions)
        + '}';
  }
}
