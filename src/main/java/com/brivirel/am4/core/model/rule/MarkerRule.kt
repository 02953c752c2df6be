/*
 * Counts marker events whose data name equals one of the given markers, within the window chosen
 * by relation, and sums the counts. compare returns that sum minus value, so ComparationRule reads
 * its sign as below, equal to or above the required count.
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
class MarkerRule(
    override val type: RuleType,
    override val comparation: Comparation,
    val markers: List<String>,
    val value: Int,
    val relation: Relation,
) : ComparationRule() {

    override fun compare(context: EventContextBuilder): Int {
        // The tracker is queried once per marker, and a marker listed twice is counted twice.
        // Example: markers with 2 and 1 matching events and value 3 give 0, so TRUE passes.
        val actualValue = markers.sumOf { calculateCount(context, it) }
        logRuleError(
            type,
            "markers:$markers, actual: $actualValue, required: $value, comparation: $comparation, relation: $relation",
            context.campaign?.id,
        )
        return actualValue - value
    }

    private fun calculateCount(context: EventContextBuilder, marker: String): Int {
        return when (relation) {
            Relation.AFTER -> processEvents(context.tracker.getEventsAfter(EventType.MARKER), marker)
            Relation.ON -> processEvents(context.tracker.getEventsOn(EventType.MARKER), marker)
            Relation.BEFORE -> processEvents(context.tracker.getEventsBefore(EventType.MARKER), marker)
            else -> {
                // Any relation other than AFTER, ON or BEFORE throws, which stops rule processing.
                logError("Unexpected comparation type: $comparation for ${MarkerRule::class.java.canonicalName}")
                throw IllegalArgumentException("Unexpected comparation type: $comparation")
            }
        }
    }

    private fun processEvents(events: List<EventEntity>, marker: String): Int {
        return events
            .filter {
                // Only the name key of the parsed data is checked, and other fields of the event
                // are ignored.
                val name = it.data.parseDataMap()["name"]
                name == marker
            }
            .size
    }
}
