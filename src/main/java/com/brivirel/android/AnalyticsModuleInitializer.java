/*
 * When remote config supplies both a dev and a prod key, Amplitude is set up with IP address and
 * location turned off. Then, whenever analytics config is present, the same config fills an
 * SdkConfig that is passed to BrivirelSdk.init. needUpdateStatus records whether Amplitude was set
 * up.
 */
package com.brivirel.android;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.brivirel.android.module.ModuleInitializer;

import com.amplitude.api.Amplitude;
import com.amplitude.api.AmplitudeClient;
import com.amplitude.api.TrackingOptions;

import java.util.Objects;

import app.core.SdkConfig;
import app.config3.AnalyticsConfig;
import app.config3.RemoteConfig;
import e.b.c.module.ModuleType;

@Keep
public class AnalyticsModuleInitializer implements ModuleInitializer {
    @Override
    public void initModule(Application application, RemoteConfig remoteConfig) {
        AnalyticsConfig analyticsConfig = remoteConfig.analytics;
        // Without analytics config, BrivirelSdk.init below is skipped too, so the SDK stays
        // unconfigured.
        if (analyticsConfig == null) {
            ModuleType.Analytics.logModuleConfigAbsent();
            return;
        }
        String apiKey = analyticsConfig.amplitudeApiKeyDev;
        String prodApiKey = analyticsConfig.amplitudeApiKeyProd;
        // Both keys must be non-empty even though a build uses only one of them. If either is
        // missing, Amplitude is not initialised, but the SDK below still is.
        boolean hasApiKeys = (TextUtils.isEmpty(prodApiKey) || TextUtils.isEmpty(apiKey)) ? false : true;
        if (hasApiKeys) {
            TrackingOptions options = new TrackingOptions();
            options.disableIpAddress();
            options.disableLatLng();
            boolean isDebug = com.dailyburn.fasting.tracker.BuildConfig.DEBUG;
            Amplitude.getInstance().disableLocationListening();
            AmplitudeClient instance = Amplitude.getInstance();
            Context applicationContext = application.getApplicationContext();
            // Debug builds keep the dev key, and all other builds switch to the prod key.
            if (!isDebug) {
                apiKey = prodApiKey;
            }
            AmplitudeClient initializedClient = instance.initialize(applicationContext, apiKey, null);
            Objects.requireNonNull(initializedClient);
            initializedClient.setServerUrl("https://api2.amplitude.com");
            // Debug builds use log level 2 with logging on, and other builds use level 5 with
            // logging off.
            initializedClient.setLogLevel(isDebug ? 2 : 5);
            initializedClient.enableLogging(isDebug);
            initializedClient.enableForegroundTracking(application);
            initializedClient.setTrackingOptions(options);
        }
        SdkConfig sdkConfig = BrivirelSdk.forApp(application);
        sdkConfig.serverUrl = analyticsConfig.adjustEventToken;
        sdkConfig.secretKey = analyticsConfig.adjustAppLaunchToken;
        sdkConfig.apiKey = remoteConfig.source;
        sdkConfig.needUpdateStatus = hasApiKeys;
        BrivirelSdk.init(sdkConfig);
    }
}
