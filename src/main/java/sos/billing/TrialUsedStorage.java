/*
 * Stores a per-SKU trial-used flag in the private "billing_prefs" preferences under "trial_used_"
 * plus the SKU. SubsDetailsListener reads prefs directly with the same key format.
 */
package sos.billing;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public final class TrialUsedStorage {

    public final SharedPreferences prefs;

    public TrialUsedStorage(@NonNull Context context) {
        prefs = context.getSharedPreferences("billing_prefs", Context.MODE_PRIVATE);
    }

    /**
     * apply writes to disk in the background, but later reads through prefs see the new value
     * immediately.
     */
    public void setTrialUsed(@NonNull String skuName, boolean isUsed) {
        prefs.edit()
                .putBoolean(String.format("trial_used_%s", skuName), isUsed)
                .apply();
    }

}
