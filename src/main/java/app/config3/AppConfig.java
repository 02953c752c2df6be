/*
 * Gson model for one entry of the root app list: a string-to-string keys map and a premium tier.
 */
package app.config3;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * Common settings for application.
 */
public class AppConfig {

    @SerializedName("keys")
    public HashMap<String, String> keys;

    @SerializedName("premium_configuration")
    public PremiumTier premiumConfiguration;
}
