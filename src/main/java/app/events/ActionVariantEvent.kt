/*
 * Builds an ACTION_VARIANT session event that stores the variant name with its group, campaign and
 * actions-group ids as attributes.
 */
package app.events

class ActionVariantEvent(
    name: String,
    groupId: String,
    campaignId: String,
    actionGroupId: String
) : SessionEvent(name = TYPE.name) {
    override val type = TYPE

    init {
        putNullableString("variant", name)
        putNullableString("group_id", groupId)
        putNullableString("campaign_id", campaignId)
        putNullableString("actions_group_id", actionGroupId)
    }

    companion object {
        val TYPE: EventType = EventType.ACTION_VARIANT
    }
}
