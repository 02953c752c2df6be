/*
 * Settings handed to ConfigurationListeners: the application, a property registry that holds
 * analytics filters, and server credentials with an update-status flag.
 */
package app.core;

import android.app.Application;

import app.property.store.PropertyRegistry;

public class SdkConfig {

    public PropertyRegistry analyticsSettings = new PropertyRegistry();

    public Application application;

    public String serverUrl;

    public String apiKey;

    public String secretKey;

    public boolean needUpdateStatus;

    public SdkConfig(Application application) {
        this.application = application;
    }
}
