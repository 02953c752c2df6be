/*
 * Counts custom events from the context's tracker whose parsed data carry a given name and
 * parameters, within the window chosen by relation. isValid then checks that count minus value
 * against comparation, with the same sign mapping as ComparationRule, though this class extends
 * Rule directly.
 */
package com.brivirel.am4.core.model.rule

import androidx.annotation.Keep
import app.log.logError
import app.events.EventType
import app.session.logRuleError
import app.session.parseDataMap
import sync.builder.EventContextBuilder
import com.brivirel.am4.core.local.db.session.EventEntity

@Keep
class EventParamsRule(
    override val type: RuleType,
    val comparation: Comparation,
    val name: String,
    val parameters: Map<String, String>,
    val value: Int,
    val relation: Relation,
) : Rule() {

    private fun filterData(events: List<EventEntity>, predicate: (Map<String, String>) -> Boolean): List<EventEntity> {
        return events.filter { predicate(it.data.parseDataMap()) }
    }

    private fun filterProperties(events: List<EventEntity>, parameters: Map<String, String>): List<EventEntity> {
        // Matching is exact string equality per key. Extra keys in the event data are ignored, and
        // an empty map keeps every event.
        return filterData(events) { data -> parameters.all { data[it.key] == it.value } }
    }

    private fun getEventsCount(context: EventContextBuilder, event: String, parameters: Map<String, String>): Int {
        // The event name is matched as a data key called name. Because it is put last, any
        // parameters entry keyed name is replaced by event.
        val withName = parameters.toMutableMap().apply { put("name", event) }
        return when (relation) {
            Relation.AFTER -> filterProperties(context.tracker.getEventsAfter(EventType.CUSTOM), withName).size
            Relation.ON -> filterProperties(context.tracker.getEventsOn(EventType.CUSTOM), withName).size
            Relation.BEFORE -> filterProperties(context.tracker.getEventsBefore(EventType.CUSTOM), withName).size
            else -> {
                // Any relation other than AFTER, ON or BEFORE throws, which stops rule processing.
                logError("Unexpected relation type: $comparation. Rules processing interrupted.")
                throw IllegalArgumentException("Unexpected relation type: $comparation")
            }
        }
    }

    override fun isValid(context: EventContextBuilder): Boolean {
        val eventsCount = getEventsCount(context, name, parameters)
        logRuleError(
            type,
            "event:$name, count: $eventsCount, required: $value,, parameters: $parameters, comparation: $comparation, relation: $relation",
            context.campaign?.id,
        )
        return when (comparation) {
            // Example: 3 matching events with value 2 gives 1, so GREATER, GREATER_OR_EQUAL and
            // FALSE pass while TRUE and both LOWER checks fail.
            Comparation.TRUE -> eventsCount - value == 0
            Comparation.FALSE -> eventsCount - value != 0
            Comparation.GREATER -> eventsCount - value > 0
            Comparation.GREATER_OR_EQUAL -> eventsCount - value >= 0
            Comparation.LOWER -> eventsCount - value < 0
            Comparation.LOWER_OR_EQUAL -> eventsCount - value <= 0
        }
    }
}
