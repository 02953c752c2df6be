/*
 * Logs events through the Facebook App Events logger, which is created lazily under a class-wide
 * lock once the Facebook SDK is initialized. Content events get a copied bundle in which the
 * Content ID, Name, Category and Type keys are renamed to snake_case parameter names. Other events
 * pass their data bundle as it is. User properties are ignored.
 */
package app.analytics.tracker2;

import android.content.Context;
import android.os.Bundle;

import analytics.events.AppEvent;
import analytics.events.content.ContentEvent;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

public class ServiceEventTracker implements Tracker {

  public final Context context;

  /**
   * The field is volatile so the unlocked null checks see a logger published by another thread.
   */
  public volatile AppEventsLogger client;

  public ServiceEventTracker(Context context) {
    this.context = context;
  }

  @Override public void track(AppEvent event) {
    // The client is created on first use, once FacebookSdk.isInitialized() returns true. Until then events are
    // dropped, not queued.
    if (client == null) {
      synchronized (ServiceEventTracker.class) {
        if (client == null && FacebookSdk.isInitialized()) {
          client = AppEventsLogger.newLogger(context);
        }
      }
    }
    if (client == null) {
      return;
    }
    String eventName = event.getName();
    Bundle eventParams;
    if (event instanceof ContentEvent) {
      eventParams = new Bundle();
      // The data is copied into a new bundle, so renaming keys leaves the event's own bundle
      // untouched.
      eventParams.putAll(event.getData());
      String value = eventParams.getString("Content ID");
      if (value != null) {
        eventParams.remove("Content ID");
        // For example, "Content ID" = "42" becomes "content_ids" = "42"; a key that is absent
        // stays absent.
        eventParams.putString("content_ids", value);
      }
      String value2 = eventParams.getString("Content Name");
      if (value2 != null) {
        eventParams.remove("Content Name");
        eventParams.putString("content_name", value2);
      }
      String value3 = eventParams.getString("Content Category");
      if (value3 != null) {
        eventParams.remove("Content Category");
        eventParams.putString("content_category", value3);
      }
      String value4 = eventParams.getString("Content Type");
      if (value4 != null) {
        eventParams.remove("Content Type");
        eventParams.putString("content_type", value4);
      }
    } else {
      eventParams = event.getData();
    }
    client.logEvent(eventName, eventParams);
  }

  @Override public void setProperty(String propertyName, String propertyValue) {

  }
}
