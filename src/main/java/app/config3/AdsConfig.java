/*
 * Gson model for the ads section of a remote config: an advertiser settings URL and three Adjust
 * tokens. A missing key leaves its field null.
 */
package app.config3;

import com.google.gson.annotations.SerializedName;

public class AdsConfig {

    @SerializedName("advertiser_settings_url")
    public String advertiserSettingsUrl;

    @SerializedName("ilrd_adjust_token")
    public String ilrdAdjustToken;

    @SerializedName("ad_impression_adjust_token")
    public String adImpressionAdjustToken;

    @SerializedName("ad_click_adjust_token")
    public String adClickAdjustToken;
}
