/*
 * Builds a CAMPAIGN session event carrying the spot name and the group and campaign ids.
 */
package app.events

class CampaignEvent(
    spot: String,
    groupId: String,
    campaign: String
) : SessionEvent(name = TYPE.name) {
    override val type = TYPE

    init {
        putNullableString("spot", spot)
        putNullableString("group_id", groupId)
        putNullableString("campaign_id", campaign)
    }

    companion object {
        val TYPE: EventType = EventType.CAMPAIGN
    }
}
