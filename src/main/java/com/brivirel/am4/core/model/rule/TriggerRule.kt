/*
 * Counts how often the current campaign has been triggered within a scope picked by relation, and
 * compares that count with value. compare gets the count from getComparationTarget, which needs a
 * campaign on the context. It then either asks the tracker for CAMPAIGN events in a given scope,
 * or filters all CAMPAIGN events by spot or by the session config's group. The result is the count
 * minus value, so it is negative, zero or positive as the count is below, equal to or above the
 * required number.
 */
package com.brivirel.am4.core.model.rule

import androidx.annotation.Keep
import app.events.EventType
import app.session.filterByDataValue
import app.session.logRuleError
import app.session.parseDataMap
import sync.builder.EventContextBuilder
import com.brivirel.am4.core.local.db.session.EventEntity
import com.brivirel.am4.core.model.Campaign
import timber.log.Timber

@Keep
class TriggerRule(
    override val type: RuleType,
    override val comparation: Comparation,
    val value: Int,
    val relation: Relation
) : ComparationRule() {

    /**
     * The relation parameter shadows the field. The three tracker calls choose which CAMPAIGN
     * events are searched. The else branch cannot be reached from getComparationTarget, which
     * passes only these three relations.
     */
    private fun campaignTriggers(
        context: EventContextBuilder,
        campaign: Campaign,
        relation: Relation
    ): Int {
        return (when (relation) {
            Relation.SESSION -> context.tracker.getCurrentEventsByType(EventType.CAMPAIGN)
            Relation.APP_SESSION_COUNT -> context.tracker.getEventsByType(EventType.CAMPAIGN)
            Relation.APP_VERSION -> context.tracker.getAllEventsByType(EventType.CAMPAIGN)
            else -> {
                val message = "Unexpected relation value: $relation for rule ${TriggerRule::class.java.canonicalName}"
                Timber.tag("AppMessages4G").e(message)
                throw IllegalArgumentException(message)
            }
        }).filterCount("campaign_id", campaign.id)
    }

    private fun List<EventEntity>.filterCount(key: String, value: String): Int {
        return filterByDataValue(key, value).size
    }

    /**
     * Throws IllegalStateException before looking at relation when no campaign is set, so every
     * relation needs one. Unsupported relations, GROUP among them, end in
     * IllegalArgumentException.
     */
    private fun getComparationTarget(context: EventContextBuilder): Int {
        val campaign = context.campaign
        if (campaign == null) {
            Timber.tag("AppMessages4G")
                .e("No campaign defined - current campaign should be attached to rule context: $relation for rule ${TriggerRule::class.java}")
            throw IllegalStateException("No campaign defined: $relation for rule ${TriggerRule::class.java}")
        }

        return when (relation) {
            Relation.SESSION, Relation.APP_SESSION_COUNT, Relation.APP_VERSION ->
                campaignTriggers(context, campaign, relation)
            Relation.SPOT -> spotTriggers(context, campaign)
            Relation.GROUP_CAMPAIGN -> groupTriggers(context, campaign)
            else -> {
                val message = "Unexpected relation value: $relation for rule ${TriggerRule::class.java}"
                Timber.tag("AppMessages4G").e(message)
                throw IllegalArgumentException(message)
            }
        }
    }

    /**
     * Counts only events that match both the campaign id and the group id, and throws
     * IllegalStateException when there is no session config.
     */
    private fun groupTriggers(context: EventContextBuilder, campaign: Campaign): Int {
        val group = context.session.config
        if (group == null) {
            Timber.tag("AppMessages4G")
                .e("No group defined - no session config initialized: $relation for rule ${TriggerRule::class.java}")
            throw IllegalStateException("No group defined: $relation for rule ${TriggerRule::class.java}")
        }
        return context.tracker.getAllEventsByType(EventType.CAMPAIGN)
            .filter { event ->
                with(event.data.parseDataMap()) {
                    get("campaign_id") == campaign.id &&
                        get("group_id") == group.id
                }
            }.size
    }

    /**
     * Matches the spot data key against the context's spot name, with no override from the rule.
     */
    private fun spotTriggers(context: EventContextBuilder, campaign: Campaign): Int {
        val spotName = context.spot.name
        return context.tracker.getAllEventsByType(EventType.CAMPAIGN)
            .filter { event ->
                with(event.data.parseDataMap()) {
                    get("campaign_id") == campaign.id &&
                        get("spot") == spotName
                }
            }.size
    }

    override fun compare(context: EventContextBuilder): Int {
        val comparationTarget = getComparationTarget(context)
        logRuleError(
            type,
            "actual: $comparationTarget, required: $value, comparation: $comparation, relation: $relation",
            context.campaign?.id
        )
        // With 3 matching events and value 5 this returns -2, and with 5 matching events it
        // returns 0.
        return comparationTarget - value
    }
}
