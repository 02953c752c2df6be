/*
 * Purchase modes that Gson reads from the JSON names subscription_only, inapp_only and full.
 */
package app.config3;

import com.google.gson.annotations.SerializedName;

public enum PurchaseMode {

    @SerializedName("subscription_only")
    SUBSCRIPTION_ONLY,

    @SerializedName("inapp_only")
    INAPP_ONLY,

    @SerializedName("full")
    FULL

}
