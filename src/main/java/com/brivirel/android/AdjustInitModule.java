/*
 * Starts Adjust attribution tracking at launch from remote config and tags sessions with an
 * ldtrackid value. initModule builds the config, sets the app secret only when all of its parts
 * are present, and attaches the init config's attribution listener if that config provides one. It
 * then starts Adjust and adds the id from remote config, or else from prefs. trackLdTrackId sends
 * an id at most once, as a session parameter and as an event, then stores it so later calls do
 * nothing.
 */
package com.brivirel.android;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.brivirel.android.module.ModuleInitializer;

import app.core.AppConfig;
import app.core.AppContext;
import app.core.AttributionListenerProvider;
import app.prefs.CommonPrefs;
import app.config3.AdjustConfig2;
import app.config3.RemoteConfig;
import app.houston.init.InitConfig;
import app.tracking.api.AttributionTracker;

@Keep
public class AdjustInitModule implements ModuleInitializer, AttributionTracker {
    @Override
    public void initModule(Application application, RemoteConfig remoteConfig) {
        InitConfig initConfig = AppConfig.infrastructureConfigProvider;
        AdjustConfig2 adjustConfig2 = remoteConfig.adjust;
        // The sandbox environment is used when isAttributionRequired() is true. BrivirelAdjustConfig
        // then also turns on verbose logging.
        BrivirelAdjustConfig brivirelAdjustConfig = new BrivirelAdjustConfig(application, adjustConfig2.appToken, initConfig.isAttributionRequired() ? "sandbox" : "production");
        boolean secretIncomplete = true;
        long secretId = adjustConfig2.appSecretId;
        // The secret is applied only when the id and all four info values are non-zero. Any single
        // zero leaves the config without a secret.
        if (!(secretId == 0 || adjustConfig2.appInfo1 == 0 || adjustConfig2.appInfo2 == 0 || adjustConfig2.appInfo3 == 0 || adjustConfig2.appInfo4 == 0)) {
            secretIncomplete = false;
        }
        if (!secretIncomplete) {
            brivirelAdjustConfig.setAppSecret(secretId, adjustConfig2.appInfo1, adjustConfig2.appInfo2, adjustConfig2.appInfo3, adjustConfig2.appInfo4);
        }
        if (initConfig instanceof AttributionListenerProvider) {
            brivirelAdjustConfig.attachOnAttributionChangedListener(((AttributionListenerProvider) initConfig).getAttributionListener());
        }
        Adjust.onCreate(brivirelAdjustConfig);
        String ldTrackId = remoteConfig.source;
        // An empty remote value falls back to the id that trackLdTrackId stored in prefs. If both
        // are empty, no session parameter is added.
        if (TextUtils.isEmpty(ldTrackId)) {
            ldTrackId = CommonPrefs.getInstance(AppContext.get().getApplicationContext()).getStoredValue().get();
        }
        if (!TextUtils.isEmpty(ldTrackId)) {
            Adjust.addSessionCallbackParameter("ldtrackid", ldTrackId);
        }
        application.registerActivityLifecycleCallbacks(new ActivityCallbacks());
    }

    @Override
    public void trackLdTrackId(String str, RemoteConfig remoteConfig) {
        timber.log.Timber.d("tracking %s to adjust", new Object[]{str});
        CommonPrefs prefs = CommonPrefs.getInstance(AppContext.get().getApplicationContext());
        // Only the first id is sent. Once a value is stored, later calls neither track a new one
        // nor overwrite the stored one.
        if (TextUtils.isEmpty(prefs.getStoredValue().get())) {
            Adjust.addSessionCallbackParameter("ldtrackid", str);
            AdjustEvent adjustEvent = new AdjustEvent(remoteConfig.houston.ldtrackAdjustEventToken);
            adjustEvent.addCallbackParameter("ldtrackid", str);
            Adjust.trackEvent(adjustEvent);
            prefs.getStoredValue().set(str);
        }
    }
}
