/*
 * Resolves an alert's title, message and first two buttons against an event context, then displays
 * it as an alert or action-sheet dialog. process fills the public fields, which stay null or empty
 * until it runs. attach picks the dialog from the preferred style, shows it under a fixed tag and
 * records an impression through the processor's context; track only logs one.
 */
package app.inapp.action

import app.inapp.processor.InAppActionProcessor
import app.session.logImpression
import app.session.trackImpression
import com.brivirel.am4.action.InAppActionActivity
import com.brivirel.am4.action.alert.ActionSheetDialog
import com.brivirel.am4.action.alert.AlertActionDialog
import com.brivirel.am4.core.model.Action
import com.brivirel.am4.core.model.AlertAction
import com.brivirel.am4.core.model.Button
import com.brivirel.am4.core.model.AlertAction.PreferredStyle
import sync.builder.EventContextBuilder

class AlertActionHandler(
    private val alertAction: AlertAction,
    private val processor: InAppActionProcessor
) : ActionHandler<AlertAction> {

    var title: String? = null
    var message: String? = null
    var buttonTitle: String? = null
    var buttonStyle: Button.Style? = null
    var secondButtonTitle: String? = null
    var secondButtonStyle: Button.Style? = null
    var firstButtonActions: List<Action> = emptyList()
    var secondButtonActions: List<Action> = emptyList()

    override fun attach(activity: InAppActionActivity) {
        val dialogFragment = when (alertAction.preferredStyle) {
            PreferredStyle.ALERT -> AlertActionDialog()
            PreferredStyle.ACTION_SHEET -> ActionSheetDialog()
        }
        dialogFragment.show(activity.supportFragmentManager, "alertAction")
        trackImpression(processor.context)
    }

    override fun getAction() = alertAction

    override suspend fun process(context: EventContextBuilder) {
        // Takes the first entry whose rule matches: with two titles whose rules fail then pass,
        // the second value is used; if none match, title becomes null.
        title = alertAction.title
            .firstOrNull { it.rule.isCorrect(context) }
            ?.value
        message = alertAction.message
            .firstOrNull { it.rule.isCorrect(context) }
            ?.value
        // getOrNull lets an alert with no buttons, or only one, leave the missing button's title,
        // style and actions null or empty instead of throwing.
        val buttonOne = alertAction.buttons.getOrNull(0)

        buttonTitle = buttonOne?.title
            ?.firstOrNull { it.rule.isCorrect(context) }
            ?.value
        buttonStyle = buttonOne?.style
        // Unlike the titles, every action whose rule matches is kept, in order.
        firstButtonActions = buttonOne?.actions?.filter { it.rule.isCorrect(context) }
            ?: emptyList()

        val buttonTwo = alertAction.buttons.getOrNull(1)
        secondButtonTitle = buttonTwo?.title
            ?.firstOrNull { it.rule.isCorrect(context) }
            ?.value

        secondButtonStyle = buttonTwo?.style

        secondButtonActions = buttonTwo?.actions?.filter { it.rule.isCorrect(context) }
            ?: emptyList()
    }

    override fun show() {

    }

    override fun track(context: EventContextBuilder, customParams: Map<String, String>) {
        logImpression(context, customParams)
    }

    companion object
}
