/*
 * Gson model for the analytics section: separate dev and prod Amplitude API keys and two Adjust
 * tokens, each read from its named JSON key.
 */
package app.config3;

import com.google.gson.annotations.SerializedName;

public class AnalyticsConfig {

    @SerializedName("amplitude_api_key_dev")
    public String amplitudeApiKeyDev;

    @SerializedName("amplitude_api_key_prod")
    public String amplitudeApiKeyProd;

    @SerializedName("adjust_event_token")
    public String adjustEventToken;

    @SerializedName("adjust_app_launch_token")
    public String adjustAppLaunchToken;
}
