/*
 * Opens a sub-screen by passing the action's screen value to the reporter's handleUrl, with a
 * fresh action context. Unlike the URL handler, there is no fallback to listeners or to a system
 * intent. An impression is logged only when handleUrl returns true, and the host activity is
 * finished either way.
 */
package app.inapp.action

import app.session.SessionManager
import app.session.createActionContext
import app.inapp.processor.InAppActionProcessor
import app.session.logImpression
import sync.builder.EventContextBuilder
import com.brivirel.am4.action.InAppActionActivity
import com.brivirel.am4.core.model.Action
import com.brivirel.am4.core.model.SubScreenAction

class SubScreenHandler(
    private val action: SubScreenAction,
    private val processor: InAppActionProcessor
) : ActionHandler<SubScreenAction> {

    override fun getAction() = action

    override suspend fun process(context: EventContextBuilder) { }

    override fun attach(host: InAppActionActivity) {
        val actionContext = createActionContext(processor.context)
        val result = SessionManager
            .reporter
            .handleUrl(action.screen, actionContext)
        timber.log.Timber.tag("AppMessages4G").d("Sub screen opening result: $result")
        if (result) {
            logImpression(processor.context)
        }
        host.finish()
    }

    override fun show() { }

    override fun track(context: EventContextBuilder, parameters: Map<String, String>) {
        logImpression(context, parameters)
    }
}
