package com.brivirel.android;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.brivirel.android.module.ModuleInitializer;

import e.f.a.b;
import e.f.a.c;
import e.f.a.e_2;
import e.f.a.k;
import e.f.a.o;
import e.f.a.q_2;
import e.f.a.r_2;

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
        k log = k.c;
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
            q_2 options = new q_2();
            // These two entries go into the options object that is applied to the client at the
            // end of this block.
            options.a.add("ip_address");
            options.a.add("lat_lng");
            boolean isDebug = AppConfig.environment.getSettings().isDebug();
            e_2 client = b.a();
            client.m_2 = false;
            o component = client.u;
            if (component != null) {
                component.a = false;
            }
            e_2 instance = b.a();
            Context applicationContext = application.getApplicationContext();
            if (!isDebug) {
                apiKey = prodApiKey;
            }
            e_2 initializedClient = instance.d(applicationContext, apiKey, null, null);
            Objects.requireNonNull(initializedClient);
            if (!r_2.d("https://api2.amplitude.com")) {
                initializedClient.K = "https://api2.amplitude.com";
            }
            log.b = isDebug ? 2 : 5;
            log.a = isDebug;
            if (!initializedClient.D && initializedClient.a("enableForegroundTracking()")) {
                application.registerActivityLifecycleCallbacks(new c(initializedClient));
            }
            initializedClient.j = options;
            initializedClient.l = (initializedClient.k_2 = q_2.a(options)).b();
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
