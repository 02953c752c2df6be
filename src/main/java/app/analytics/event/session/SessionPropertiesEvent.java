/*
 * An event named "Session Properties" that adds no data of its own.
 */
package app.analytics.event.session;

import analytics.events.AppEvent;

public class SessionPropertiesEvent extends AppEvent {

  public SessionPropertiesEvent() {
    super("Session Properties");
  }
}
