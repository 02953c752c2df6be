/*
 * Base type for a named permission whose granted state is checked against a Context; equality and
 * hashing both rest on the name.
 */
package app.permission.monitor;

import android.content.Context;

/**
 * Is the base class for any permission that can means performance in providing some services.
 */
public abstract class Permission {

  public final String name;

  public Permission(String name) {
    this.name = name;
  }

  public abstract boolean isGranted(Context context);

  public boolean isAlwaysGranted() {
    return false;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Two permissions are equal only when their concrete classes match as well as their names.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Permission that = (Permission) o;
    return name.equals(that.name);
  }

  @Override
  public int hashCode() {
    return name.hashCode();
  }

  @Override
  public String toString() {
    return "Permission{"
        + "mName='" + name + '\''
        + '}';
  }
}
