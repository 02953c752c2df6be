/*
 * Fluent setup object for the SOS module. Callers chain deepLinkUrlScheme, delegate and
 * screenVariantChooser, each returning this, and then call init. init requires a screen variant
 * chooser and throws IllegalStateException without one. It then installs this object as the
 * SosModule singleton's config. If a URL scheme was set, it also registers a DeepLinkListener for
 * that scheme as the primary listener on the session reporter. The delegates map pairs each
 * ScreenVariant class with the SosTracker class that handles it, and later code reads it back
 * through getDelegates.
 */
package com.brivirel.sos;

import android.content.Context;

import com.brivirel.sos.variant.ScreenVariant;

import app.session.SessionManager;
import app.session.tracker.DeepLinkRouter;
import app.session.tracker.LinkFormat;
import app.core.sos.DeepLinkListener;
import app.core.sos.ScreenVariantChooser;
import app.core.sos.SosModule;
import app.core.sos.SosTracker;

import timber.log.Timber;

import java.util.HashMap;
import java.util.Map;

public class ModuleConfig {

    /**
     * One handler class per variant class: registering the same variant twice keeps only the last
     * handler.
     */
    private final Map<Class<? extends ScreenVariant>, Class> delegates = new HashMap<>();
    private Context context;
    private ScreenVariantChooser screenVariantChooser;
    private String urlScheme;

    public ModuleConfig(Context context) {
        this.context = context;
    }

    public ModuleConfig deepLinkUrlScheme(String urlScheme) {
        this.urlScheme = urlScheme;
        return this;
    }

    public <T extends SosTracker> ModuleConfig delegate(Class<? extends ScreenVariant> variantType, Class<T> handlerType) {
        delegates.put(variantType, handlerType);
        return this;
    }

    public Context getContext() {
        return context;
    }

    public Map<Class<? extends ScreenVariant>, Class> getDelegates() {
        // The field is final and initialised at construction, so this log always reports false.
        Timber.v("[getDelegates] delegates is null %b", delegates == null);
        return delegates;
    }

    public ScreenVariantChooser getScreenVariantChooser() {
        return screenVariantChooser;
    }

    public String getUrlScheme() {
        return urlScheme;
    }

    public void init() {
        Timber.Tree log = Timber.asTree();
        log.v("Sos init called");

        // screenVariantChooser(...) must be called before init; calling init first throws
        // IllegalStateException.
        if (this.screenVariantChooser == null) {
            log.e("screen variant chooser has not been configured");
            throw new IllegalStateException("screen variant chooser has not been configured");
        }
        SosModule module = SosModule.getInstance();
        log.v("Sos Initializing...");
        Timber.tag("SOS").d("Initializing...");
        // The module's config is assigned before it is read back below, so the deep-link setup
        // uses this object's scheme.
        module.config = this;
        log.v("[registerDeepLinkListener] dump is initialized %s", module.isInitialized());
        ModuleConfig config = module.config;
        if (config != null) {
            String scheme = config.getUrlScheme();
            // Without a scheme, no link format or listener is registered and deep links are not
            // routed to the module.
            if (scheme != null) {
                // Route deep links with this scheme to the SOS module
                LinkFormat format = new LinkFormat(scheme, null);
                DeepLinkListener listener = new DeepLinkListener(module);
                DeepLinkRouter router = SessionManager.INSTANCE.getReporter();
                router.setLinkFormat(format);
                router.setPrimaryListener(listener);
            }
        }
    }

    public ModuleConfig screenVariantChooser(ScreenVariantChooser chooser) {
        this.screenVariantChooser = chooser;
        return this;
    }
}
