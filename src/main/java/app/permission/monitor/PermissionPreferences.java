/*
 * Holds the private preference file sdk_perm, where each permission's last granted state is kept
 * under pg: plus its name and its change count under pg:counter: plus its name.
 */
package app.permission.monitor;

import android.content.Context;
import android.content.SharedPreferences;

/** Is wrapper which helps to save permission related data. */
public final class PermissionPreferences {

  public static final String PREF_PREFIX = "pg:";
  public static final String PREF_COUNTER = PREF_PREFIX + "counter:";

  public final SharedPreferences preferences;

  public PermissionPreferences(Context context) {
    this.preferences = context.getSharedPreferences("sdk_perm", Context.MODE_PRIVATE);
  }
}
