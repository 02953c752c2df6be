/*
 * Returns the actions of the variant from the next step that pass both their rule and
 * canBeExecuted for the context, or an empty list when there is no next step or no variant.
 */
package app.selection

import app.log.log
import com.brivirel.am4.core.model.Action
import com.brivirel.am4.core.model.ActionVariant
import sync.builder.EventContextBuilder

class ActionSelector : WeightedSelector<List<Action>, ActionVariant?, EventContextBuilder>() {

    override fun select(context: EventContextBuilder): List<Action> {
        val variant = next?.select(context)
        val actions = if (next != null && variant != null) {
            "Actions selecting".log()
            variant.actions
                .filter { it.rule.isCorrect(context) && it.canBeExecuted(context) }
                .also { "Actions processed, size = ${it.size}".log() }
        } else {
            "No action variant selected".log()
            emptyList()
        }
        return actions
    }

}
