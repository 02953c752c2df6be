/*
 * Forwards Adjust attribution changes in a fixed order. The campaign goes first to a platform
 * attribution support module, then the whole attribution goes to an optional chained listener. The
 * module is built once in the constructor. Its builder declares a dependency on analytics and is
 * given PlatformSupportFactory as its stub, and that factory yields a NoOpPlatformSupport.
 */
package app.core;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;

import e.b.c.module.ModuleBuilder;
import e.b.c.module.ModuleType;

/**
 *     Adjust attribution listener for the sdk purposes only.
 */
public class AttributionListener implements OnAttributionChangedListener {

    /**
     * Optional chained listener assigned by callers; it runs after the platform support has
     * received the campaign.
     */
    public OnAttributionChangedListener listener;
    public PlatformAttributionSupport platformSupport;

    public AttributionListener() {
        ModuleBuilder builder = new ModuleBuilder();
        builder.withDependsOn(ModuleType.Analytics);
        builder.withImplementation("com.brivirel.android.support.PlatformsAdjustSupportImpl");
        builder.withStub(new PlatformSupportFactory());
        platformSupport = (PlatformAttributionSupport) builder.create();
    }

    @Override
    public void onAttributionChanged(AdjustAttribution attribution) {
        // Guards the case where the builder returned null; otherwise only the chained listener
        // runs.
        if (platformSupport != null) {
            platformSupport.setCampaign(attribution.campaign);
        }
        if (listener != null) {
            listener.onAttributionChanged(attribution);
        }
    }
}
