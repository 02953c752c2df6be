/*
 * Decides whether a rule passes by counting tracked events for the listed spots and comparing the
 * total with a required value. isValid may first reject when the current spot is not listed or its
 * params differ. It then sums calculateCount over every spot and turns the difference into a
 * verdict through the comparation. calculateCount picks events by relation: either custom plus
 * direct spot events in a time window, or such events dated after the latest matching campaign
 * event. Every match parses an event's data into a map and requires each expected key-value pair.
 */
package com.brivirel.am4.core.model.rule

import androidx.annotation.Keep
import sync.builder.EventContextBuilder
import app.map.types.LocalSessionManager
import app.events.EventType
import app.events.SpotType
import app.session.logRuleError
import app.session.Log
import app.session.parseDataMap
import com.brivirel.am4.core.local.db.session.EventEntity
import com.google.gson.annotations.SerializedName

/**
 * The value field is the required total. When parameters is non-empty, it must match the current
 * spot's params (only with context checking) and every counted event's data.
 */
@Keep
class SpotRule(
    override val type: RuleType,
    val comparation: Comparation,
    @SerializedName("should_check_context")
    val shouldCheckContext: Boolean,
    val spots: List<String>,
    val value: Int,
    val relation: Relation,
    val parameters: Map<String, String>? = null
) : Rule() {

    override fun isValid(context: EventContextBuilder): Boolean {
        // With context checking off, neither the spot name nor its params are checked, and
        // counting runs over all listed spots.
        if (shouldCheckContext && !spots.contains(context.spot.name)) {
            logRuleError(
                type,
                "spots:$spots, check context: $shouldCheckContext, current spot: ${context.spot.name}",
                context.campaign?.id
            )
            return false
        }
        // A null or empty parameters map adds no condition here. Each listed key must equal the
        // spot's value, so a key missing from the spot fails.
        if (shouldCheckContext && !parameters.isNullOrEmpty()) {
            val spotParams = context.spot.params
            val matches = parameters.all {
                spotParams[it.key] == it.value
            }
            if (!matches) {
                logRuleError(
                    type,
                    "Invalid spot params: required = $parameters, actual = $spotParams",
                    context.campaign?.id
                )
                return false
            }
        }
        // Each spot is counted on its own and the counts are summed, e.g. spots a and b matching 2
        // and 1 events give actual 3; an empty spots list gives 0.
        val count = spots.map { spot -> calculateCount(context, spot) }
        val actual = count.sum()
        logRuleError(
            type,
            "spots:$spots, " +
                "check context: $shouldCheckContext, " +
                "actual: $actual, " +
                "required: $value, " +
                "comparation: $comparation, " +
                "relation: $relation, " +
                "parameters: " +
                parameters.toString(),
            context.campaign?.id
        )
        // Example: actual 3, value 2 gives diff 1, so GREATER and GREATER_OR_EQUAL pass
        // while TRUE fails.
        val diff = actual - value
        return when (comparation) {
            Comparation.TRUE -> diff == 0
            Comparation.FALSE -> diff != 0
            Comparation.GREATER -> diff > 0
            Comparation.LOWER -> diff < 0
            Comparation.GREATER_OR_EQUAL -> diff >= 0
            Comparation.LOWER_OR_EQUAL -> diff <= 0
        }
    }

    private fun calculateCount(context: EventContextBuilder, spot: String): Int {
        // Copying leaves parameters unchanged, and "name" is set last, so it overrides any "name"
        // key given in parameters.
        val paramsMap = parameters?.toMutableMap() ?: mutableMapOf()
        paramsMap["name"] = spot
        val config = context.session.config
        // A missing session config or campaign makes check log and throw IllegalStateException, so
        // both must be attached to the context before evaluation.
        check(config != null) {
            Log.e("No group defined - no session config initialized: $relation for rule ${SpotRule::class.java}")
            "No group defined: $relation for rule ${SpotRule::class.java}"
        }
        val campaign = context.campaign
        check(campaign != null) {
            Log.e("No campaign defined - current campaign should be attached to rule context: $relation for rule ${SpotRule::class.java}")
            "No campaign defined: $relation for rule ${SpotRule::class.java}"
        }
        return when (relation) {
            // The window relations count custom events matching the params plus spot events that
            // also carry the direct type.
            Relation.EVER -> custom(context.tracker.getEventsByType(EventType.CUSTOM), paramsMap) +
                spot(context.tracker.getEventsByType(EventType.SPOT), paramsMap)
            Relation.CURRENT_SESSION -> custom(context.tracker.getCurrentEventsByType(EventType.CUSTOM), paramsMap) +
                spot(context.tracker.getCurrentEventsByType(EventType.SPOT), paramsMap)
            Relation.ALL_SESSIONS -> custom(context.tracker.getAllEventsByType(EventType.CUSTOM), paramsMap) +
                spot(context.tracker.getAllEventsByType(EventType.SPOT), paramsMap)
            // The after-last relations differ only in which campaign events serve as the anchor,
            // since spotsAfterLastEvent always counts from getEventsByType. Anchors must match
            // this spot, the config id as group and the campaign id.
            Relation.CAMPAIGN_AFTER_LAST -> spotsAfterLastEvent(
                context.tracker.getEventsByType(EventType.CAMPAIGN)
                    .filterProperties(
                        mapOf(
                            "spot" to spot,
                            "group_id" to config.id,
                            "campaign_id" to campaign.id
                        )
                    ),
                context.tracker,
                paramsMap
            )
            Relation.ALL_SESSIONS_CAMPAIGN_AFTER_LAST -> spotsAfterLastEvent(
                context.tracker.getAllEventsByType(EventType.CAMPAIGN)
                    .filterProperties(
                        mapOf(
                            "spot" to spot,
                            "group_id" to config.id,
                            "campaign_id" to campaign.id
                        )
                    ),
                context.tracker,
                paramsMap
            )
            Relation.CURRENT_SESSION_CAMPAIGN_AFTER_LAST -> spotsAfterLastEvent(
                context.tracker.getCurrentEventsByType(EventType.CAMPAIGN)
                    .filterProperties(
                        mapOf(
                            "spot" to spot,
                            "group_id" to config.id,
                            "campaign_id" to campaign.id
                        )
                    ),
                context.tracker,
                paramsMap
            )
            else -> {
                // Any other relation logs and throws IllegalArgumentException, which stops rule
                // processing.
                Log.e("Unexpected comparation type: $comparation. Rules processing interrupted.")
                throw IllegalArgumentException("Unexpected comparation type: $comparation")
            }
        }
    }

    /**
     * Adds the direct type to a copy of params, so only direct spot events count and the caller's
     * map is left unchanged.
     */
    private fun spot(events: List<EventEntity>, params: Map<String, String>): Int =
        params.toMutableMap()
            .also { it["type"] = SpotType.DIRECT.type }
            .let {
                events.filterProperties(it).size
            }

    private fun custom(events: List<EventEntity>, params: Map<String, String>): Int =
        events.filterProperties(params).size

    private fun last(list: List<EventEntity>): EventEntity? = list.maxByOrNull { it.date }

    // Counts matching custom and direct spot events that happened after the latest of the given events.
    private fun spotsAfterLastEvent(
        events: List<EventEntity>,
        storage: LocalSessionManager,
        paramsToCompare: Map<String, String>
    ): Int {
        // An empty anchor list yields 0 before any storage read.
        val last = last(events) ?: return 0
        val date = last.date ?: return 0
        // The date comparison is strict, so an event with the same date as the anchor is not
        // counted.
        val custom = storage.getEventsByType(EventType.CUSTOM)
            .asSequence()
            .filter { it.checkParams(paramsToCompare) && it.date > date }
            .count()
        // Spot events also need the direct type in their data, the same rule the spot helper
        // applies.
        val spot = storage.getEventsByType(EventType.SPOT)
            .filter {
                it.checkParams(paramsToCompare) &&
                    it.data.parseDataMap()["type"] == SpotType.DIRECT.type &&
                    it.date > date
            }.count()
        return custom + spot
    }

    /**
     * Every pair must equal the parsed data's value, so an empty map accepts any event; the data
     * is parsed again for each pair.
     */
    private fun EventEntity.checkParams(
        paramsToCompare: Map<String, String>
    ) = paramsToCompare.all { (key, value) ->
        data.parseDataMap()[key] == value
    }

    private fun List<EventEntity>.filterData(
        predicate: (data: Map<String, String>) -> Boolean
    ): List<EventEntity> {
        return filter { predicate(it.data.parseDataMap()) }
    }

    /**
     * An empty property map keeps every event, since ParamsMatcher requires all pairs.
     */
    private fun List<EventEntity>.filterProperties(
        propertiesToCompare: Map<String, String>
    ): List<EventEntity> {
        return filterData(ParamsMatcher(propertiesToCompare))
    }
}
