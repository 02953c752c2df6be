/*
 * Handles a clicked deep link by asking the SOS module's configured chooser for a screen variant
 * that fits the link and the action's spot, and opens that screen when one is found. The Boolean
 * result tells the caller whether the link was handled here.
 */
package app.core.sos;

import android.net.Uri;

import com.brivirel.am4.action.ActionContext;
import com.brivirel.sos.variant.ScreenVariant;

import kotlin.jvm.functions.Function2;

public final class DeepLinkListener implements Function2<String, ActionContext, Boolean> {
    public final SosModule module;

    public DeepLinkListener(SosModule sosModule) {
        this.module = sosModule;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Boolean invoke(String link, ActionContext actionContext) {
        SosModule sosModule = this.module;
        // The chooser comes from the module config, so a module without a config logs an error and
        // reports the link as not handled.
        if (!sosModule.isInitialized()) {
            timber.log.Timber.tag("SOS").e("Module is not initialized", new Object[0]);
        } else {
            Uri parse = Uri.parse(link);
            ScreenVariant screenVariant = sosModule.config.getScreenVariantChooser().choose(actionContext.getSpot(), parse);
            // A null variant means no screen fits this link and spot; returning false leaves the
            // link for other handlers.
            if (screenVariant != null) {
                timber.log.Timber.tag("SOS").d("Deep link is clicked: %s", link);
                sosModule.openScreen(screenVariant, actionContext.getSpot(), actionContext);
                return Boolean.TRUE;
            }
            return Boolean.FALSE;
        }
        return Boolean.FALSE;
    }
}
