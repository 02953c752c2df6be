/*
 * Chooses an action variant for the action group returned by the next step. A variant named in the
 * latest tracked event for the same session config, campaign and action group is reused. Otherwise
 * one is drawn by probability and recorded with a published event. Either way the result is stored
 * on the context.
 */
package app.selection

import app.events.ActionVariantEvent
import app.events.EventType
import app.log.log
import app.session.parseDataMap
import com.brivirel.am4.core.model.ActionGroup
import com.brivirel.am4.core.model.ActionVariant
import sync.builder.EventContextBuilder

class ActionVariantSelector : WeightedSelector<ActionVariant?, ActionGroup?, EventContextBuilder>() {

    override fun select(context: EventContextBuilder): ActionVariant? {
        val group = next?.select(context)
        return if (next != null && group != null) {
            "Action variant selecting".log()
            val variants = group.variants
            if (variants.isEmpty()) {
                "No action variant selected - empty variants list".log()
                return null
            }

            val tracker = context.tracker
            val group = context.session.config
            val campaign = context.campaign
            val actionGroup = context.actionGroup

            // Variant recorded by the most recent matching event, if it is still in the list.
            fun findPrevious(): ActionVariant? {
                // Here group is the session config, shadowing the action group above. Without all
                // three ids no stored event can match, so no earlier variant is looked up.
                if (group == null || campaign == null || actionGroup == null) return null

                // The latest matching event by date wins. Its stored name is looked up among the
                // current variants, so a name no longer listed gives null and leads to a fresh
                // draw.
                val name = tracker.getEventsByType(EventType.ACTION_VARIANT)
                    .filter {
                        val data = it.data.parseDataMap()
                        data["group_id"] == group.id &&
                                data["campaign_id"] == campaign.id &&
                                data["actions_group_id"] == actionGroup.id
                    }.maxByOrNull { it.date }
                    ?.data?.let { it.parseDataMap()["variant"] }
                    ?: return null

                return variants.firstOrNull { it.name == name }
            }

            val previous = findPrevious()
            // A reused variant is not published again. A single variant is taken as is, so its
            // probability is ignored.
            val variant: ActionVariant = if (previous != null) {
                "Previous action variant found: ${previous.name ?: "\"\""}".log()
                previous
            } else {
                "Action variant randomizing".log()

                (if (variants.size == 1) variants.single() else variants.pickWeighted(ActionVariantWeight))
                    .also { variant ->
                        variant.name?.let {
                            // If the variant has no name or any of the three ids is null,
                            // publishing is skipped but the variant is still returned.
                            ActionVariantEvent(
                                name = it,
                                groupId = group?.id ?: return@also,
                                campaignId = campaign?.id ?: return@also,
                                actionGroupId = actionGroup?.id ?: return@also
                            ).publish()
                        }
                    }
            }

            "Action variant selected: name = ${variant.name ?: "\"\""}".log()
            variant.also { context.actionVariant = it }
        } else {
            "No action group selected".log()
            null
        }
    }

}
