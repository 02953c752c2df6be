/*
 * Pairs one distribution type with the list of configs of type T that apply to it.
 */
package app.config3;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DistributedConfigs<T extends Object> {
    @SerializedName("distribution_type")
    public DistributionType distributionType;

    @SerializedName("configs")
    public ArrayList<T> configs;
}
