/*
 * Records a view of one settings section, keyed by the section name.
 */
package app.analytics.event.settings;

import analytics.events.AppEvent;

public class SettingsViewEvent extends AppEvent {
  public SettingsViewEvent(String section) {
    super("Settings View", "Section");
    mData.putString("Section", section);
  }
}
