package app.config3;

import com.google.gson.annotations.SerializedName;

/**
 * This class represents remote config object.
 * It is deserialized by Gson from a json config.
 *
 * This config or its parts may be passed to a SDK. In this case we must
 * name its section in a similar way with SDK name.
 *
 * To better understand to what sdk belowed fields refer by
 * {@link SerializedName} tag. The name within the tag means the name of the SDK.
 *
 *
 */
@SuppressWarnings("SpellCheckingInspection")
public class RemoteConfig {

    /**
     * Each section stays null when its key is missing from the json, so readers must check it
     * before use.
     */
    @SerializedName("adjust")
    public AdjustConfig2 adjust;

    @SerializedName("auth")
    public ServerConfig auth;

    @SerializedName("ads")
    public AdsConfig ads;

    @SerializedName("houston")
    public HoustonConfig houston;

    @SerializedName("appmessages")
    public AppMessagesConfig appMessages;

    @SerializedName("transaction_manager")
    public TransactionManagerConfig transactionManager;

    @SerializedName("analytics")
    public AnalyticsConfig analytics;

    @SerializedName("premium_configuration")
    public PremiumTier premiumConfiguration;

    /**
     * The ldTrack id, when the config carries one; TransactionManager saves it.
     */
    @SerializedName("ldtrack")
    public String ldTrack;

    /**
     * Has no SerializedName, so it is matched by its field name "source".
     */
    public String source;
}
