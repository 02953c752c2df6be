/*
 * Sends events to Adjust under a single event token taken from config.serverUrl, packing the event
 * name and all event data into callback parameters. The tracker is disabled when that value is
 * empty, and it ignores user properties.
 */
package app.analytics.tracker2;

import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import app.core.SdkConfig;
import analytics.events.AppEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class AdjustTracker implements Tracker {
  public SdkConfig config;
  public boolean enabled;

  public AdjustTracker(SdkConfig config) {
    this.config = config;
    this.enabled = !TextUtils.isEmpty(this.config.serverUrl);
  }

  @Override public void track(AppEvent appEvent) {
    if (!enabled) return;

    AdjustEvent event = new AdjustEvent(this.config.serverUrl);
    // Spaces become underscores, e.g. "Checkout Complete" becomes "Checkout_Complete".
    event.addCallbackParameter(
        "eventname",
        appEvent.getName() == null ? null : appEvent.getName().replace(" ", "_")
    );

    String eventParamsJson = null;
    // An event with no data gets no eventparams parameter at all.
    if (appEvent.getData().size() != 0) {
      JSONObject eventParams = new JSONObject();
      try {
        for (String key : appEvent.getData().keySet()) {
          eventParams.put(key, appEvent.getData().getString(key));
        }
      } catch (JSONException e) {
        timber.log.Timber.e(e);
      }
      eventParamsJson = eventParams.toString();
    }
    if (eventParamsJson != null) {
      event.addCallbackParameter(
          "eventparams",
          eventParamsJson
      );
    }

    Adjust.trackEvent(event);
  }

  @Override public void setProperty(String key, String value) {

  }
}
