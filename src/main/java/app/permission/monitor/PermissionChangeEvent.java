/*
 * Builds the analytics event for one permission change with its name, state as Yes or No, running
 * change count, and a source label: 0 is Settings, 1 is Runtime, anything else Custom.
 */
package app.permission.monitor;

import analytics.events.AppEvent;

/** Is the event which help to track change of {@link Permission}. */
public class PermissionChangeEvent extends AppEvent {

  public PermissionChangeEvent(String name, boolean granted, int source, int counter) {
    super("Permission Change", "Permission");
    mData.putString("Permission", name);
    mData.putString("State", granted ? "Yes" : "No");

    String sourceStr;
    switch (source) {
      case 0:
        sourceStr = "Settings";
        break;
      case 1:
        sourceStr = "Runtime";
        break;
      default:
        sourceStr = "Custom";
        break;
    }

    mData.putString("Source", sourceStr);
    mData.putString("Counter", String.valueOf(counter));
  }
}
