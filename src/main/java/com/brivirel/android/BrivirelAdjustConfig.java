/*
 * An Adjust config with event buffering off and background sending on. It routes attribution
 * changes through one fixed AttributionListener wrapper. Outside code hands its listener to
 * attachOnAttributionChangedListener, which stores it in that wrapper. The overridden setter
 * passes only the wrapper itself on to Adjust. Verbose logging is switched on for the sandbox
 * environment.
 */
package com.brivirel.android;

import android.content.Context;

import androidx.annotation.Keep;

import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;

import app.core.AdjustFailureListener;
import app.core.AdjustSuccessListener;
import app.core.AttributionListener;
import app.core.PlatformAttributionSupport;
import app.core.PlatformSupportFactory;
import e.b.c.module.ModuleBuilder;
import e.b.c.module.ModuleType;

public class BrivirelAdjustConfig extends AdjustConfig {
    public PlatformAttributionSupport platformAttributionSupport;
    public final AttributionListener attributionListener;

    public BrivirelAdjustConfig(Context context, String appToken, String environment) {
        super(context, appToken, environment);
        ModuleBuilder moduleBuilder = new ModuleBuilder();
        moduleBuilder.withDependsOn(ModuleType.Analytics);
        moduleBuilder.withImplementation("com.brivirel.android.support.PlatformsAdjustSupportImpl");
        moduleBuilder.withStub(new PlatformSupportFactory());
        this.platformAttributionSupport = (PlatformAttributionSupport) moduleBuilder.create();
        setEventBufferingEnabled(Boolean.FALSE);
        setSendInBackground(true);
        // Session success and failure listeners are attached only when the module builder produced
        // a platform support object.
        if (this.platformAttributionSupport != null) {
            setOnSessionTrackingSucceededListener(new AdjustSuccessListener(this));
            setOnSessionTrackingFailedListener(new AdjustFailureListener(this));
        }
        if ("sandbox".equals(environment)) {
            setLogLevel(LogLevel.VERBOSE);
        }
        // The field is assigned before the call below. That way, the overridden setter sees the
        // argument as the wrapper and forwards it to the superclass.
        AttributionListener attributionListener = new AttributionListener();
        this.attributionListener = attributionListener;
        setOnAttributionChangedListener(attributionListener);
    }

    @Keep
    public void attachOnAttributionChangedListener(OnAttributionChangedListener onAttributionChangedListener) {
        // This replaces any listener attached earlier. The wrapper keeps only one.
        this.attributionListener.listener = onAttributionChangedListener;
    }

    @Override
    public void setOnAttributionChangedListener(OnAttributionChangedListener onAttributionChangedListener) {
        // Any other listener is logged as an error and never reaches Adjust, so callers must go
        // through attachOnAttributionChangedListener.
        if (onAttributionChangedListener == this.attributionListener) {
            super.setOnAttributionChangedListener(onAttributionChangedListener);
        } else {
            timber.log.Timber.e("Please set up AttributionChangedListener via attachOnAttributionChangedListener()", new Object[0]);
        }
    }
}
