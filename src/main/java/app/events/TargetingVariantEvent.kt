package app.events

class TargetingVariantEvent(
    variant: String,
    groupId: String,
    campaign: String
) : SessionEvent(name = TYPE.name) {
    override val type = TYPE

    init {
        putNullableString("variant", variant)
        putNullableString("group_id", groupId)
        putNullableString("campaign_id", campaign)
    }

    companion object {
        val TYPE: EventType = EventType.TARGETING_VARIANT
    }
}
