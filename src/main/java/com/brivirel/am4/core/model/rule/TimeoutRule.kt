/*
 * Decides whether enough seconds have passed since a reference moment picked by relation. That
 * moment can be the last matching spot, action, campaign or group event, the current session's
 * start, or a date the tracker reports for the app version or app session. compare gets it through
 * getComparationTarget, turns the gap to now into whole seconds and returns -1, 0 or 1 against
 * value. Event lookups fall back to the epoch when nothing matches, so a trigger never seen counts
 * as long ago.
 */
package com.brivirel.am4.core.model.rule

import androidx.annotation.Keep
import app.events.EventType
import app.session.filterByDataValue
import app.session.logRuleError
import app.session.parseDataMap
import sync.builder.EventContextBuilder
import com.brivirel.am4.core.local.db.session.EventEntity
import com.google.gson.annotations.SerializedName
import timber.log.Timber
import java.util.Date
import java.util.concurrent.TimeUnit

@Keep
class TimeoutRule(
    override val type: RuleType,
    override val comparation: Comparation,
    val relation: Relation,
    val action: String,
    val value: Long,
    @SerializedName("spot_name") val spotName: String?
) : ComparationRule() {

    /**
     * Each relation maps to one source. SESSION uses !!, so it throws NullPointerException when
     * the tracker has no current session. Any other relation is logged and rejected with
     * IllegalArgumentException.
     */
    private fun getComparationTarget(context: EventContextBuilder): Date {
        return when (relation) {
            Relation.SPOT -> lastSpotTrigger(context)
            Relation.ACTION -> {
                lastActionTrigger(context)
            }
            Relation.GROUP -> lastGroupTrigger(context)
            Relation.CAMPAIGN -> lastCampaignTrigger(context)
            Relation.SESSION -> context.tracker.getCurrentSession()!!.startDate
            Relation.APP_VERSION -> context.tracker.getVersionDate()
            Relation.APP_SESSION_COUNT -> context.tracker.appSessionStart()
            else -> {
                val message = "Unexpected relation value: $relation for rule ${TimeoutRule::class.java}"
                Timber.tag("AppMessages4G").e(message)
                throw IllegalArgumentException(message)
            }
        }
    }

    private fun lastActionTrigger(context: EventContextBuilder): Date {
        return lastDate(context.tracker.getAllEventsByType(EventType.ACTION), "action_type", action)
    }

    /**
     * Needs both a campaign on the context and a session config, and throws IllegalStateException
     * without either. It takes the newest CAMPAIGN event whose data names both that campaign id
     * and that group id.
     */
    private fun lastCampaignTrigger(context: EventContextBuilder): Date {
        val campaign = context.campaign
        if (campaign == null) {
            Timber.tag("AppMessages4G")
                .e("No campaign defined - current campaign should be attached to rule context: $relation for rule ${TimeoutRule::class.java}")
            throw IllegalStateException("No campaign defined: $relation for rule ${TimeoutRule::class.java}")
        }
        val group = context.session.config
        if (group == null) {
            Timber.tag("AppMessages4G")
                .e("No group defined - no session config initialized: $relation for rule ${TimeoutRule::class.java}")
            throw IllegalStateException("No group defined: $relation for rule ${TimeoutRule::class.java}")
        }
        return context.tracker.getAllEventsByType(EventType.CAMPAIGN)
            .filter { event ->
                with(event.data.parseDataMap()) {
                    get("campaign_id") == campaign.id &&
                        get("group_id") == group.id
                }
            }
            .maxByOrNull { it.date }?.date ?: Date(0)
    }

    /**
     * Returns the newest date among events whose data matches key and value, or Date(0) when none
     * match. With Date(0) the elapsed time spans the whole epoch, so compare returns 1 for any
     * realistic value.
     */
    private fun lastDate(events: List<EventEntity>, key: String, value: String) =
        events.filterByDataValue(key, value).maxByOrNull { it.date }?.date ?: Date(0)

    /**
     * Matches only group_id on CAMPAIGN events, so any campaign in the configured group counts.
     */
    private fun lastGroupTrigger(context: EventContextBuilder): Date {
        val group = context.session.config
        if (group == null) {
            Timber.tag("AppMessages4G")
                .e("No group defined - no session config initialized: $relation for rule ${TimeoutRule::class.java}")
            throw IllegalStateException("No group defined: $relation for rule ${TimeoutRule::class.java}")
        }
        return lastDate(context.tracker.getAllEventsByType(EventType.CAMPAIGN), "group_id", group.id)
    }

    private fun lastSpotTrigger(context: EventContextBuilder): Date {
        val events = context.tracker.getAllEventsByType(EventType.SPOT)
        // The rule's spotName wins, and the context's spot is used only when it is null.
        return lastDate(events, "name", spotName ?: context.spot.name)
    }

    override fun compare(context: EventContextBuilder): Int {
        val now = Date()
        val comparationTarget = getComparationTarget(context)
        // Seconds elapsed since the target moment
        val actual =
            TimeUnit.MILLISECONDS.toSeconds(now.time - comparationTarget.time)
        logRuleError(
            type,
            "actual: $actual, required: $value, comparation: $comparation, relation: $relation",
            context.campaign?.id
        )
        // toSeconds truncates, so a gap of 90,999 ms counts as 90 seconds: with value 90 this
        // gives 0, and with value 91 it gives -1. A target in the future makes actual negative,
        // which also yields -1.
        return when {
            actual < value -> -1
            actual == value -> 0
            else -> 1
        }
    }
}
