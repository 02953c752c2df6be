/*
 * Fallback for action types with no dedicated handler. attach only writes a debug log and closes
 * the host, logging no impression, and process and show do nothing. The processor argument is
 * accepted but not kept.
 */
package app.inapp.action

import app.inapp.processor.InAppActionProcessor
import app.session.logImpression
import sync.builder.EventContextBuilder
import com.brivirel.am4.action.InAppActionActivity
import com.brivirel.am4.core.model.Action

class UnknownActionHandler(
    private val action: Action,
    processor: InAppActionProcessor
) : ActionHandler<Action> {

    override fun getAction(): Action = action

    override suspend fun process(context: EventContextBuilder) { }

    override fun attach(host: InAppActionActivity) {
        timber.log.Timber.tag("AppMessages4G").d("Unknown action type - empty display activated")
        host.finish()
    }

    override fun show() { }

    /**
     * Even this fallback still logs an impression when track is called.
     */
    override fun track(context: EventContextBuilder, parameters: Map<String, String>) {
        logImpression(context, parameters)
    }

}
