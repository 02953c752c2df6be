/*
 * Premium tiers read from premium_configuration by their JSON names. Two JSON names differ from
 * their constants: premium_hacked maps to FREE_HACKED and paid_hacked maps to PAID_HACKED.
 */
package app.config3;

import com.google.gson.annotations.SerializedName;

/**
 * Possible premium configurations that application may use.
 */
public enum PremiumTier {
    @SerializedName("free")
    FREE,
    @SerializedName("paid")
    PAID,
    @SerializedName("premium")
    PREMIUM,
    @SerializedName("premium_hacked")
    FREE_HACKED,
    @SerializedName("paid_hacked")
    PAID_HACKED,
    @SerializedName("migrated_from_paid")
    MIGRATED_FROM_PAID

}
