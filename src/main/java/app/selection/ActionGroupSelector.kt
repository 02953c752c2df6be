/*
 * Takes the campaign returned by the next step and keeps its first action group whose rule passes.
 * It stores that group on the context, where the variant step reads it.
 */
package app.selection

import app.log.log
import com.brivirel.am4.core.model.ActionGroup
import com.brivirel.am4.core.model.Campaign
import sync.builder.EventContextBuilder

class ActionGroupSelector : SelectionStep<ActionGroup?, Campaign?, EventContextBuilder>() {


    override fun select(context: EventContextBuilder): ActionGroup? {
        val campaign = next?.select(context)
        return if (next != null && campaign != null) {
            "Action group selecting".log()
            // List order decides the winner. If no group passes, the result is null and the
            // context is left unchanged.
            campaign.actionGroups
                .filter { it.rule.isCorrect(context) }
                .also { "Filtered action groups: selected ${it.size}".log() }
                .firstOrNull()
                ?.also { "Action group selected: id = ${it.id}".log() }
                ?.also { context.actionGroup = it }
        } else {
            "No campaign selected".log()
            null
        }
    }

}
