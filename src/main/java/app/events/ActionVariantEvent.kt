package app.events

class ActionVariantEvent(
    variant: String,
    groupId: String,
    campaign: String,
    actionGroup: String
) : SessionEvent(name = TYPE.name) {
    override val type = TYPE

    init {
        putNullableString("variant", variant)
        putNullableString("group_id", groupId)
        putNullableString("campaign_id", campaign)
        putNullableString("actions_group_id", actionGroup)
    }

    companion object {
        val TYPE: EventType = EventType.ACTION_VARIANT
    }
}
