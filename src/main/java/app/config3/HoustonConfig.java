package app.config3;

import com.google.gson.annotations.SerializedName;

/**
 * Fields map to the json keys in SerializedName. Missing keys stay null.
 */
public class HoustonConfig {

    @SerializedName("api_key")
    public String apiKey;

    @SerializedName("api_secret_key")
    public String apiSecretKey;

    @SerializedName("config_url")
    public String configUrl;

    @SerializedName("ldtrack_adjust_event_token")
    public String ldtrackAdjustEventToken;

    /**
     * The distribution server; the platforms config points it at this machine.
     */
    @SerializedName("host")
    public String host;

}
