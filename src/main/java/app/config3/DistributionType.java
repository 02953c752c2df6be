/*
 * Distribution channels read from distribution_type by lower-case JSON name; huawei_cn maps to
 * HUAWEI_CHINA, and an unrecognized name deserializes to null.
 */
package app.config3;

import com.google.gson.annotations.SerializedName;

public enum DistributionType {

    @SerializedName("google")
    GOOGLE,

    @SerializedName("oem")
    OEM,

    @SerializedName("samsung")
    SAMSUNG,

    @SerializedName("amazon")
    AMAZON,

    @SerializedName("china")
    CHINA,

    @SerializedName("huawei")
    HUAWEI,

    @SerializedName("huawei_cn")
    HUAWEI_CHINA,

    @SerializedName("other")
    OTHER

}
