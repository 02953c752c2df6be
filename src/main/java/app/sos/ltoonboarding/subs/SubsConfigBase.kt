/*
 * Reads the screen title from the bundle extras, falling back to a fixed default when the key is
 * absent, then hands the updated params to the presenter.
 */
package app.sos.ltoonboarding.subs

import android.os.Bundle
import app.notify.returnback.BaseScreenArgs
import app.core.sos.SosScreenState
import app.core.sos.SosTracker

abstract class SubsConfigBase : SosTracker<BaseScreenArgs>() {
    override fun onScreenCreated(configurator: BaseScreenArgs, bundle: Bundle?) {
        val params = (configurator as LtoSnacksLightScreen)

        val spotName =  params.extras.getString("EXTRAS_SPOT_NAME") ?: "Unknown"
        // The title must be written before onVariantReady so the presenter receives it.
        params.title = params.extras.getString("LTO_ONBOARDING_THEME") ?: "LTO Snacks Light"


        presenter.onVariantReady(params)
    }
}
