/*
 * Gson root of the config asset: per-distribution lists of platform remote configs and app
 * configs.
 */
package app.config3;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ConfigRoot {

    @SerializedName("platforms")
    public ArrayList<DistributedConfigs<RemoteConfig>> platforms;

    @SerializedName("app")
    public ArrayList<DistributedConfigs<AppConfig>> app;
}
