/*
 * Handles a group-variant action, which has no screen of its own: attach shows it and at once
 * finishes the activity. show sends a group-variant event with the variant and the session
 * config's id, skipped when the session has no config, and then records an impression either way.
 */
package app.inapp.action

import app.events.GroupVariantEvent
import app.inapp.processor.InAppActionProcessor
import app.session.SessionManager
import app.session.logImpression
import app.session.trackImpression
import com.brivirel.am4.action.InAppActionActivity
import com.brivirel.am4.core.model.GroupVariantAction
import sync.builder.EventContextBuilder

class GroupVariantActionHandler(
    private val action: GroupVariantAction,
    val processor: InAppActionProcessor
) : ActionHandler<GroupVariantAction> {
    override fun attach(activity: InAppActionActivity) {
        show()
        activity.finish()
    }

    override fun getAction(): GroupVariantAction = action

    override suspend fun process(context: EventContextBuilder) {
    }

    override fun track(context: EventContextBuilder, customParams: Map<String, String>) {
        logImpression(context, customParams)
    }

    override fun show() {
        val campaignConfig = processor.context.session.config
        if (campaignConfig != null) {
            SessionManager.trackEvent(GroupVariantEvent(action.variant, campaignConfig.id))
        }
        trackImpression(processor.context)
    }
}
