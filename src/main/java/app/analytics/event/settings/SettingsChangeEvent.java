/*
 * Records a setting change with its name, new value and optional previous value; the setting name
 * key is also passed to the base constructor.
 */
package app.analytics.event.settings;

import analytics.events.AppEvent;

public class SettingsChangeEvent extends AppEvent {

  public SettingsChangeEvent(String settingName, String newValue, String previousValue) {
    super("Settings Change", "Setting Name");
    mData.putString("Setting Name", settingName);
    mData.putString("New Value", newValue);
    putNullableString("Previous Value", previousValue);
  }
}
