/*
 * Hands an interstitial action to the session manager's flow listener, depending on whether it is
 * for app start or app close. attach finishes the activity in every case; without a listener it
 * logs an error and stops there. Otherwise it disables the session manager and passes a callback
 * to onStart or onStop, and for any other interstitial type it enables it again straight away.
 */
package app.inapp.action

import e.b.c.callback.FlowEvent
import app.inapp.processor.InAppActionProcessor
import app.session.SessionManager
import app.session.logImpression
import com.brivirel.am4.action.InAppActionActivity
import com.brivirel.am4.core.model.InterstitialAction
import com.brivirel.am4.core.model.InterstitialType
import sync.builder.EventContextBuilder

class InterstitialActionHandler(
    private val action: InterstitialAction,
    processor: InAppActionProcessor
) : ActionHandler<InterstitialAction> {
    class InterstitialCallback(display: InterstitialActionHandler) :
        FlowEvent {

    }

    override fun attach(activity: InAppActionActivity) {
        val sm = SessionManager
        val api = sm.flowListener
        if (api == null) {
            timber.log.Timber.tag("AppMessages4G").e(
                IllegalStateException("No interstitial api available"),
                "Trying to process interstitial action without InterstitialApi"
            )
            activity.finish()
            return
        }
        activity.finish()
        // Disabled before the listener call; within this method only the else branch turns it back
        // on.
        sm.setEnabled(false)
        when (action.interstitialType) {
            InterstitialType.APPSTART -> {
                api.onStart(InterstitialCallback(this))
            }
            InterstitialType.APPCLOSE -> {
                api.onStop(InterstitialCallback(this))
            }
            else -> {
                sm.setEnabled(true)
            }
        }
    }

    override fun getAction() = action

    override suspend fun process(context: EventContextBuilder) {
    }

    override fun track(context: EventContextBuilder, customParams: Map<String, String>) {
        logImpression(context, customParams)
    }

    override fun show() {
    }
}
