package app.permission.monitor;

import android.util.Pair;

import analytics.events.AppEvent;

/** Is the event which logs a state of the preference on the app session start. */
public class ForegroundSessionEvent extends AppEvent {

  public final Pair<String, String> permissionPair;

  public ForegroundSessionEvent(String name, boolean granted) {
    super("Foreground Session");
    // For Camera granted, the pair is ("Permission Camera", "Yes"), which also becomes the user
    // property.
    permissionPair = new Pair<>("Permission " + name, granted ? "Yes" : "No");
    mData.putString(permissionPair.first, permissionPair.second);
  }
}
