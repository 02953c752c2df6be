/*
 * Sends events and user properties to Firebase Analytics, normalizing names and property values
 * through StringUtils.normalize. On construction it sets three prediction user properties from
 * Remote Config's currently active values. It then starts a fetch-and-activate whose success
 * listener sets them again from the fresh values, and it records the Firebase instance ID as a
 * user property. Event parameter values pass through unchanged; only their keys are normalized.
 */
package app.analytics.tracker2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import analytics.events.AppEvent;

public class FirebaseTracker implements Tracker {
  /**
   * Remote Config keys read by applyPredictions; each key doubles as the user property name.
   */
  public static final String[] PREDICTION_KEYS = {
      "Prediction_Churn",
      "Prediction_Spend",
      "Prediction_Custom"
  };

  public final FirebaseAnalytics analytics;
  public final FirebaseRemoteConfig remoteConfig;

  public FirebaseTracker(Context context) {
    analytics = FirebaseAnalytics.getInstance(context);
    remoteConfig = FirebaseRemoteConfig.getInstance();
    applyPredictions();
    remoteConfig.fetchAndActivate()
        .addOnSuccessListener(new RemoteConfigFetchListener(this));
    String instanceId = FirebaseInstanceId.getInstance().getId();
    analytics.setUserProperty(StringUtils.normalize("Firebase_InstanceID"), StringUtils.normalize(
        instanceId));
  }

  @Override public void setProperty(String key, String value) {
    analytics.setUserProperty(
        StringUtils.normalize(key),
        StringUtils.normalize(value)
    );
  }

  @Override public void track(AppEvent event) {
    // An event without data is logged with a null parameter bundle.
    if (!event.hasData()) {
      analytics.logEvent(
          StringUtils.normalize(event.getName()),
          null
      );
    } else {
      Bundle bundle = new Bundle();
      for (String key : event.getData().keySet()) {
        bundle.putString(
            StringUtils.normalize(key),
            event.getData().getString(key)
        );
      }
      analytics.logEvent(
          StringUtils.normalize(event.getName()),
          bundle
      );
    }
  }

  public final void applyPredictions() {
    for (String key : PREDICTION_KEYS) {
      String predictionValue = remoteConfig.getString(key);
      // An empty Remote Config value is reported as "Not_Predicted", so each key still gets a
      // property value.
      if (TextUtils.isEmpty(predictionValue)) predictionValue = "Not_Predicted";
      setProperty(key, predictionValue);
    }
  }

}
