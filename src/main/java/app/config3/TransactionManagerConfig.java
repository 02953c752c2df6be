/*
 * Gson model for the transaction_manager section: API credentials, a server URL, and a status flag
 * that is false when the key is absent.
 */
package app.config3;

import com.google.gson.annotations.SerializedName;

public class TransactionManagerConfig {

    @SerializedName("api_key")
    public String apiKey;

    @SerializedName("api_secret_key")
    public String apiSecretKey;

    @SerializedName("server_url")
    public String serverUrl;

    @SerializedName("need_update_status")
    public boolean needUpdateStatus;

}
