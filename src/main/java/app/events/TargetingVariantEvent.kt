/*
 * Builds a TARGETING_VARIANT session event that stores the variant name with its group and
 * campaign ids as attributes.
 */
package app.events

class TargetingVariantEvent(
    name: String,
    groupId: String,
    campaignId: String
) : SessionEvent(name = TYPE.name) {
    override val type = TYPE

    init {
        putNullableString("variant", name)
        putNullableString("group_id", groupId)
        putNullableString("campaign_id", campaignId)
    }

    companion object {
        val TYPE: EventType = EventType.TARGETING_VARIANT
    }
}
