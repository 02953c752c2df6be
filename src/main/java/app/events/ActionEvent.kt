/*
 * Builds an ACTION session event holding the action's id and type plus its group, campaign,
 * actions-group and spot ids.
 */
package app.events

import com.brivirel.am4.core.model.Action
import java.util.Locale

class ActionEvent(
    action: Action,
    groupId: String,
    campaign: String,
    actionGroup: String,
    spot: String
) : SessionEvent(name = TYPE.name) {
    override val type = TYPE

    init {
        putNullableString("action_id", action.id)
        // Locale.US keeps the lowercased type the same under every device locale.
        putNullableString("action_type", action.type.name.lowercase(Locale.US))
        putNullableString("group_id", groupId)
        putNullableString("campaign_id", campaign)
        putNullableString("actions_group_id", actionGroup)
        putNullableString("spot", spot)
    }

    companion object {
        val TYPE: EventType = EventType.ACTION
    }
}
