/*
 * Chooses one campaign and its targeting from the group variant returned by the next step. For
 * each campaign with targetings, a targeting named in earlier events is reused, or else one is
 * drawn by probability and recorded. The campaign stays a candidate only if that targeting's rule
 * passes. Among several candidates the highest first-passing importance value wins. The winner is
 * published as a campaign event and set on the context with its targeting.
 */
package app.selection

import app.events.CampaignEvent
import app.events.EventType
import app.events.TargetingVariantEvent
import app.log.log
import app.session.parseDataMap
import com.brivirel.am4.core.model.Campaign
import com.brivirel.am4.core.model.GroupVariant
import com.brivirel.am4.core.model.Targeting
import sync.builder.EventContextBuilder

class CampaignSelector : WeightedSelector<Campaign?, GroupVariant?, EventContextBuilder>() {

    /**
     * Pairs a candidate campaign with the targeting chosen for it.
     */
    class CampaignTarget(
        val campaign: Campaign,
        val targeting: Targeting
    )

    override fun select(context: EventContextBuilder): Campaign? {

        val groupVariant = next?.select(context)
        return if (next != null && groupVariant != null) {
            "Targeting selecting".log()
            val variantCampaigns: List<CampaignTarget> = groupVariant.campaigns.mapNotNull { campaign ->
                campaign.takeIf { it.targeting.isNotEmpty() }?.let {
                    // Sets this campaign on the context before its events and targeting rule are
                    // checked.
                    context.withCampaign(it)

                    val tracker = context.tracker
                    val group = context.session.config
                    // Targeting recorded by the most recent matching event, if it is still in the list.
                    fun findPrevious(): Targeting? {
                        if (group == null) return null

                        // Takes the latest event by date matching the session config id and this
                        // campaign id. A stored name missing from the current targetings gives
                        // null, which leads to a new draw.
                        val name = tracker.getEventsByType(EventType.TARGETING_VARIANT)
                            .filter {
                                val data = it.data.parseDataMap()
                                data["group_id"] == group.id &&
                                        data["campaign_id"] == campaign.id
                            }.maxByOrNull { it.date }
                            ?.data?.let { it.parseDataMap()["variant"] }
                            ?: return null

                        return campaign.targeting.firstOrNull { it.name == name }
                    }

                    var targeting: Targeting? = findPrevious()
                        ?.apply { "Previous targeting found: ${name ?: "\"\""}".log() }

                    // Only a fresh draw publishes a TargetingVariantEvent, and only when the
                    // targeting has a name and the config is present.
                    if (targeting == null) {
                        "Targeting randomizing".log()

                        targeting = (if (campaign.targeting.size == 1) campaign.targeting.single() else campaign.targeting.pickWeighted(TargetingWeight))
                            .also { variant ->
                                variant.name?.let {
                                    TargetingVariantEvent(
                                        name = it,
                                        groupId = group?.id ?: return@also,
                                        campaignId = campaign.id
                                    ).publish()
                                }
                            }
                    }

                    // A failing rule drops the whole campaign from the candidates, even when its
                    // targeting was reused from an earlier event.
                    targeting
                        .takeIf { it.rule.isCorrect(context) }
                        ?.also { "Targeting selected: ${it.name ?: "\"\""}".log() }

                }
                    ?.let { CampaignTarget(campaign = campaign, targeting = it) }
            }

            if (variantCampaigns.isEmpty()) {
                "No valid target found".log()
                null
            } else {
                "Targeting processed, size = ${variantCampaigns.size}".log()
                "Campaign selecting".log()
                // Campaigns without a matching importance rule are left out of the choice.
                val campaignTarget = if (variantCampaigns.size == 1)
                    variantCampaigns.single()
                else variantCampaigns.mapNotNull { target ->
                    context.withCampaign(target.campaign)
                    // The score is the value of the first importance entry whose rule passes. For
                    // example, scores 3 and 7 pick the second campaign, and on a tie maxByOrNull
                    // keeps the earlier one. If no candidate scores, select returns null before
                    // publishing anything.
                    target.campaign.importance
                        .firstOrNull { it.rule.isCorrect(context) }
                        ?.let { it.value.toDouble() to target }
                        ?: run {
                            "No correct importance found for ${target.campaign.id}".log()
                            null
                        }
                }.maxByOrNull { it.first }?.second ?: return null

                campaignTarget.also {
                    "Campaign selected: id = ${it.campaign.id}, targeting name = ${it.targeting.name ?: "\"\""}".log()
                    CampaignEvent(context.spot.name, context.session.config!!.id, it.campaign.id).publish()
                }
                    .targeting.also { context.targeting = it }

                // The loops above last called withCampaign with some other campaign, so the winner
                // is set again here.
                context.withCampaign(campaignTarget.campaign)

                return campaignTarget.campaign
            }
        } else {
            "No group variant selected".log()
            null
        }
    }

}
