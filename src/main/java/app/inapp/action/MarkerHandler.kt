/*
 * Records a marker event for a marker action and logs an impression. process has nothing to
 * prepare, so attach shows straight away and then finishes the host activity.
 */
package app.inapp.action

import app.session.SessionManager
import app.events.MarkerEvent
import app.inapp.processor.InAppActionProcessor
import app.session.logImpression
import sync.builder.EventContextBuilder
import com.brivirel.am4.action.InAppActionActivity
import com.brivirel.am4.core.model.Action
import com.brivirel.am4.core.model.MarkerAction

class MarkerHandler(
    private val action: MarkerAction,
    private val processor: InAppActionProcessor
) : ActionHandler<MarkerAction> {

    override fun getAction() = action

    override suspend fun process(context: EventContextBuilder) { }

    override fun attach(host: InAppActionActivity) {
        show()
        host.finish()
    }

    override fun show() {
        // The marker event is sent only when the action carries a marker; the impression below is
        // logged either way.
        action.marker?.let { marker ->
            SessionManager.trackEvent(MarkerEvent(marker))
        }
        logImpression(processor.context)
    }

    override fun track(context: EventContextBuilder, parameters: Map<String, String>) {
        logImpression(context, parameters)
    }
}
