/*
 * Turns a log-event action into a custom session event plus an impression record. process decodes
 * the action's Base64 parameters into the parameters field, which show reads later, so process
 * must run before show or attach for the parameters to be included. attach runs show and then
 * finishes the host activity. show sends a LogEventData built from the action name, with the
 * decoded text attached under "parameters", and logs an impression whose map carries the name and,
 * when present, the same text.
 */
package app.inapp.action

import android.util.Base64
import app.session.SessionManager
import app.events.CustomEvent
import app.events.SessionItem
import app.inapp.processor.InAppActionProcessor
import app.session.logImpression
import sync.builder.EventContextBuilder
import com.brivirel.am4.action.InAppActionActivity
import com.brivirel.am4.core.model.Action
import com.brivirel.am4.core.model.LogEventAction

class LogEventHandler(
    private val action: LogEventAction,
    private val processor: InAppActionProcessor
) : ActionHandler<LogEventAction> {

    /**
     * Written by process and read by show; stays null until process runs, when the action has no
     * parameters, or when decoding fails.
     */
    private var parameters: String? = null

    /**
     * Private event type that is both a CustomEvent built from the action name and a SessionItem,
     * so it can be passed to SessionManager.trackEvent.
     */
    private class LogEventData(
        data: String
    ) : CustomEvent(data), SessionItem

    override fun getAction() = action

    override suspend fun process(context: EventContextBuilder) {
        // parameters arrive Base64-encoded; undecodable ones are dropped
        parameters = if (action.parameters == null) {
            null
        } else try {
            // Decoded bytes become a String in the platform default charset; for example "aGk="
            // becomes "hi".
            String(Base64.decode(action.parameters, Base64.DEFAULT))
        } catch (e: Exception) {
            // Malformed Base64 makes decode throw; the catch leaves parameters null, so show
            // simply omits them rather than failing.
            null
        }
    }

    override fun attach(host: InAppActionActivity) {
        show()
        host.finish()
    }

    override fun show() {
        val name = action.name
        val event = LogEventData(name)
        parameters?.let { event.attach("parameters", it) }
        SessionManager.trackEvent(event)

        val logParameters = mutableMapOf<String, String>()
        logParameters["name"] = name
        if (parameters != null) {
            // The non-null assertion is needed because a mutable property cannot be smart-cast
            // after the null check above.
            logParameters["parameters"] = parameters!!
        }
        logImpression(processor.context, logParameters)
    }

    override fun track(context: EventContextBuilder, parameters: Map<String, String>) {
        logImpression(context, parameters)
    }
}
