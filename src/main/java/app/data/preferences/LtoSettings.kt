/*
 * Settings record parsed by Gson, whose SerializedName tags map JSON fields such as
 * old_not_trial_product_id onto these properties.
 */
package app.data.preferences

import com.google.gson.annotations.SerializedName

data class LtoSettings(
    @SerializedName("enabled")
    val enabled: Boolean,
    @SerializedName("timer")
    val timer: Int,
    @SerializedName("screen_id")
    val screenId: String,
    @SerializedName("old_not_trial_product_id")
    val oldProductId: String,
    @SerializedName("not_trial_product_id")
    val productId: String
)
