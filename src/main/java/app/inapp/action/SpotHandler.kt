/*
 * Stores the action's spot as the session's pending spot, typed DIRECT, and logs an impression.
 * attach does this immediately and then finishes the host activity.
 */
package app.inapp.action

import app.events.Spot
import app.events.SpotType
import app.inapp.processor.InAppActionProcessor
import app.session.logImpression
import sync.builder.EventContextBuilder
import com.brivirel.am4.action.InAppActionActivity
import com.brivirel.am4.core.model.Action
import com.brivirel.am4.core.model.SpotAction

class SpotHandler(
    private val action: SpotAction,
    private val processor: InAppActionProcessor
) : ActionHandler<SpotAction> {

    override fun getAction() = action

    override suspend fun process(context: EventContextBuilder) { }

    override fun attach(host: InAppActionActivity) {
        show()
        host.finish()
    }

    override fun show() {
        // With no spot, any existing pending spot is left as it was and only the impression is
        // logged.
        action.spot?.let {
            processor.context.session.pendingSpot = Spot(it, SpotType.DIRECT)
        }
        logImpression(processor.context)
    }

    override fun track(context: EventContextBuilder, parameters: Map<String, String>) {
        logImpression(context, parameters)
    }

}
