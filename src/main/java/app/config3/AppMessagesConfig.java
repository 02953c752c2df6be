/*
 * Gson model for the appmessages section: credentials, server and config URLs, and a fallback
 * config kept as a raw JsonObject. The boxed batch interval stays null, not 0, when the key is
 * absent.
 */
package app.config3;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class AppMessagesConfig {

    @SerializedName("api_key")
    public String apiKey;

    @SerializedName("secret_key")
    public String secretKey;

    @SerializedName("server_url")
    public String serverUrl;

    @SerializedName("config_url")
    public String configUrl;

    @SerializedName("fallback_config")
    public JsonObject fallbackConfig;

    @SerializedName("events_batch_sending_interval")
    public Long eventsBatchSendingInterval;

}
