package com.brivirel.android;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.brivirel.android.module.ModuleInitializer;

import com.amplitude.api.Amplitude;
import com.amplitude.api.AmplitudeCallbacks;
import com.amplitude.api.AmplitudeClient;
import com.amplitude.api.AmplitudeLog;
import e.f.a.o;
import com.amplitude.api.TrackingOptions;
import com.amplitude.api.Utils;

import java.util.Objects;

import app.core.AppConfig;
import app.core.SdkConfig;
import app.config3.AnalyticsConfig;
import app.config3.RemoteConfig;
import e.b.c.module.ModuleType;

@Keep
public class AnalyticsModuleInitializer implements ModuleInitializer {
    @Override
    public void initModule(Application application, RemoteConfig remoteConfig) {
        AmplitudeLog log = AmplitudeLog.c;
        AnalyticsConfig analyticsConfig = remoteConfig.analytics;
        // Without analytics config, BrivirelSdk.init below is skipped too, so the SDK stays
        // unconfigured.
        if (analyticsConfig == null) {
            ModuleType.Analytics.logModuleConfigAbsent();
            return;
        }
        String apiKey = analyticsConfig.amplitudeApiKeyDev;
        String prodApiKey = analyticsConfig.amplitudeApiKeyProd;
        // Both keys must be present even though only one is used: the dev key in debug builds and
        // the prod key otherwise.
        boolean hasApiKeys = (TextUtils.isEmpty(prodApiKey) || TextUtils.isEmpty(apiKey)) ? false : true;
        if (hasApiKeys) {
            TrackingOptions options = new TrackingOptions();
            // These two entries go into the options object that is applied to the client at the
            // end of this block.
            options.a.add("ip_address");
            options.a.add("lat_lng");
            boolean isDebug = AppConfig.environment.getSettings().isDebug();
            AmplitudeClient client = Amplitude.a();
            client.m_2 = false;
            o component = client.u;
            if (component != null) {
                component.a = false;
            }
            AmplitudeClient instance = Amplitude.a();
            Context applicationContext = application.getApplicationContext();
            if (!isDebug) {
                apiKey = prodApiKey;
            }
            AmplitudeClient initializedClient = instance.d(applicationContext, apiKey, null, null);
            Objects.requireNonNull(initializedClient);
            if (!Utils.d("https://api2.amplitude.com")) {
                initializedClient.K = "https://api2.amplitude.com";
            }
            log.b = isDebug ? 2 : 5;
            log.a = isDebug;
            if (!initializedClient.D && initializedClient.a("enableForegroundTracking()")) {
                application.registerActivityLifecycleCallbacks(new AmplitudeCallbacks(initializedClient));
            }
            initializedClient.j = options;
            initializedClient.l = (initializedClient.k_2 = TrackingOptions.a(options)).b();
        }
        // Runs whether or not Amplitude was set up. needUpdateStatus records which case happened.
        SdkConfig sdkConfig = BrivirelSdk.forApp(application);
        sdkConfig.serverUrl = analyticsConfig.adjustEventToken;
        sdkConfig.secretKey = analyticsConfig.adjustAppLaunchToken;
        sdkConfig.apiKey = remoteConfig.source;
        sdkConfig.needUpdateStatus = hasApiKeys;
        BrivirelSdk.init(sdkConfig);
    }
}
