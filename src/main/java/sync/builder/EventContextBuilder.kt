/*
 * Gathers the session, the spot and optional model parts that place an event in context. Only
 * action and campaign have chaining setters; the other parts are assigned directly as public
 * properties.
 */
package sync.builder

import app.events.Spot
import app.session.Session2
import com.brivirel.am4.core.model.Action
import com.brivirel.am4.core.model.ActionGroup
import com.brivirel.am4.core.model.ActionVariant
import com.brivirel.am4.core.model.Campaign
import com.brivirel.am4.core.model.GroupVariant
import com.brivirel.am4.core.model.Targeting
import app.map.types.LocalSessionManager

class EventContextBuilder(
    val session: Session2,
    val spot: Spot,
) {
    var groupVariant: GroupVariant? = null
    var targeting: Targeting? = null
    var campaign: Campaign? = null
    var actionGroup: ActionGroup? = null
    var actionVariant: ActionVariant? = null
    var action: Action? = null

    /**
     * apply returns this builder so calls chain, e.g. withAction(a).withCampaign(c).
     */
    fun withAction(action: Action): EventContextBuilder = apply { this.action = action }

    fun withCampaign(campaign: Campaign): EventContextBuilder = apply { this.campaign = campaign }

    /**
     * Read from the session's campaignStore on every access instead of being cached here.
     */
    val tracker: LocalSessionManager get() = session.campaignStore
}
