/*
 * Process-wide holder for the SOS configuration, used to start screen-variant activities.
 * getInstance lazily creates the one shared instance, and the module counts as initialized once
 * config has been set. openScreen takes the Context from that config to launch the activity class
 * of the chosen variant.
 */
package app.core.sos;

import android.content.Context;
import android.content.Intent;

import com.brivirel.am4.action.ActionContext;
import com.brivirel.sos.ModuleConfig;
import com.brivirel.sos.variant.ScreenVariant;

public class SosModule {
    public static volatile SosModule instance;
    public ModuleConfig config;

    /**
     * Double-checked locking: because the field is volatile, a thread that reads a non-null
     * instance sees a fully built object, and the second read inside synchronized stops two
     * threads from each creating an instance.
     */
    public static SosModule getInstance() {
        SosModule sosModule = instance;
        if (sosModule == null) {
            synchronized (SosModule.class) {
                sosModule = instance;
                if (sosModule == null) {
                    sosModule = new SosModule();
                    instance = sosModule;
                }
            }
        }
        return sosModule;
    }

    public boolean isInitialized() {
        return this.config != null;
    }

    public void openScreen(ScreenVariant screenVariant, String source, ActionContext actionContext) {
        timber.log.Timber.v("[getContext] dump is initialized %s", isInitialized());
        ModuleConfig moduleConfig = this.config;
        // Without a config or a context, openScreen returns without starting anything and raises
        // no error.
        Context context = moduleConfig != null ? moduleConfig.getContext() : null;
        if (context != null) {
            Intent intent = new Intent(context, screenVariant.variantActivityClass);
            // setFlags replaces any flags already on the intent instead of adding to them.
            intent.setFlags(268435456);
            intent.putExtras(screenVariant.getExtras());
            // The spot is stored under "source", and the action context is attached under
            // "extra_info" only when it is non-null.
            intent.putExtra("source", source);
            if (actionContext != null) {
                intent.putExtra("extra_info", actionContext);
            }
            context.startActivity(intent);
        }
    }
}
