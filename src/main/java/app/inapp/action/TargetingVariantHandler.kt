/*
 * Reports which targeting variant the action selects, tagged with the session config's id and the
 * campaign's id, then logs an impression. attach does this immediately and finishes the host
 * activity.
 */
package app.inapp.action

import app.session.SessionManager
import app.events.TargetingVariantEvent
import app.inapp.processor.InAppActionProcessor
import app.session.logImpression
import sync.builder.EventContextBuilder
import com.brivirel.am4.action.InAppActionActivity
import com.brivirel.am4.core.model.Action
import com.brivirel.am4.core.model.TargetingVariantAction

class TargetingVariantHandler(
    private val action: TargetingVariantAction,
    private val processor: InAppActionProcessor
) : ActionHandler<TargetingVariantAction> {

    override fun getAction() = action

    override suspend fun process(context: EventContextBuilder) { }

    override fun attach(host: InAppActionActivity) {
        show()
        host.finish()
    }

    override fun show() {
        val eventContext = processor.context
        val config = eventContext.session.config
        val campaign = eventContext.campaign
        // The event needs both ids, so it is skipped when either the config or the campaign is
        // missing; the impression is still logged.
        if (config != null && campaign != null) {
            SessionManager.trackEvent(TargetingVariantEvent(action.variant, config.id, campaign.id))
        }
        logImpression(processor.context)
    }

    override fun track(context: EventContextBuilder, parameters: Map<String, String>) {
        logImpression(context, parameters)
    }

}
