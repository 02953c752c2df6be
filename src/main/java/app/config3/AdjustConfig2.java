/*
 * Gson model for the adjust section of a remote config. Each field reads the JSON key in its
 * annotation, and an absent long key leaves the field at 0.
 */
package app.config3;

import com.google.gson.annotations.SerializedName;

public class AdjustConfig2 {

    @SerializedName("adjust_app_token")
    public String appToken;

    @SerializedName("adjust_app_secret_id")
    public long appSecretId;

    @SerializedName("adjust_app_info1")
    public long appInfo1;

    @SerializedName("adjust_app_info2")
    public long appInfo2;

    @SerializedName("adjust_app_info3")
    public long appInfo3;

    @SerializedName("adjust_app_info4")
    public long appInfo4;
}
