/*
 * Handles an action variant, which has no screen of its own: attach shows it and then finishes the
 * activity. show records an action-variant event carrying the variant together with the ids of the
 * session config, the campaign and the action group, and then records an impression.
 */
package app.inapp.action

import app.inapp.processor.InAppActionProcessor
import app.events.ActionVariantEvent
import app.session.SessionManager
import app.session.logImpression
import app.session.trackImpression
import com.brivirel.am4.action.InAppActionActivity
import com.brivirel.am4.core.model.VariantAction
import sync.builder.EventContextBuilder

class VariantActionHandler(private val action: VariantAction, val processor: InAppActionProcessor) : ActionHandler<VariantAction> {
    override fun attach(activity: InAppActionActivity) {
        show()
        activity.finish()
    }

    override fun getAction(): VariantAction = action

    override suspend fun process(context: EventContextBuilder) {
    }

    override fun track(context: EventContextBuilder, customParams: Map<String, String>) {
        logImpression(context, customParams)
    }

    override fun show() {
        val ctx = processor.context
        val campaignConfig = ctx.session.config
        val campaign = ctx.campaign
        val actionGroup = ctx.actionGroup
        // All three must be present or the event is skipped; the impression below is recorded
        // regardless.
        if (campaignConfig != null && actionGroup != null && campaign != null) {
            SessionManager.trackEvent(
                ActionVariantEvent(
                    action.variant,
                    campaignConfig.id,
                    campaign.id,
                    actionGroup.id
                )
            )

        }
        trackImpression(processor.context)
    }
}
