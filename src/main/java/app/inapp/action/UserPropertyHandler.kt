/*
 * Writes one user property from the action's key and value through SessionManager, then logs an
 * impression. attach does this straight away and finishes the host activity.
 */
package app.inapp.action

import app.session.SessionManager
import app.inapp.processor.InAppActionProcessor
import app.session.logImpression
import sync.builder.EventContextBuilder
import com.brivirel.am4.action.InAppActionActivity
import com.brivirel.am4.core.model.Action
import com.brivirel.am4.core.model.UserPropertyAction

class UserPropertyHandler(
    private val action: UserPropertyAction,
    private val processor: InAppActionProcessor
) : ActionHandler<UserPropertyAction> {

    override fun getAction() = action

    override suspend fun process(context: EventContextBuilder) { }

    override fun attach(host: InAppActionActivity) {
        show()
        host.finish()
    }

    override fun show() {
        val name = action.key
        val value = action.value
        // A property is set only when both key and value are present; a partial pair is skipped
        // without notice, and the impression is still logged.
        if (name != null && value != null) {
            SessionManager.setUserProperty(name, value)
        }
        logImpression(processor.context)
    }

    override fun track(context: EventContextBuilder, parameters: Map<String, String>) {
        logImpression(context, parameters)
    }

}
