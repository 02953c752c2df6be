/*
 * Success callback for the Remote Config fetch-and-activate started in FirebaseTracker's
 * constructor. It reapplies the prediction properties so they reflect the newly activated values.
 */
package app.analytics.tracker2;

import com.google.android.gms.tasks.OnSuccessListener;

public final class RemoteConfigFetchListener implements OnSuccessListener {
  public final FirebaseTracker owner;

  public RemoteConfigFetchListener(FirebaseTracker owner) {
    this.owner = owner;
  }

  @Override public final void onSuccess(Object firstParam) {
    FirebaseTracker owner = this.owner;
    Boolean bool = (Boolean) firstParam;
    owner.applyPredictions();
  }
}
