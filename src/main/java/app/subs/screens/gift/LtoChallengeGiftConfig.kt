/*
 * Tracker configuration for the LTO challenge gift screen; it supplies its fixed screen
 * identifier.
 */
package app.subs.screens.gift

import app.core.sos.SosTracker
import com.brivirel.fasting.tracker.platforms.sos.common.SubsScreenId

class LtoChallengeGiftConfig : SosTracker<LtoChallengeGiftArgs>() {
    override fun getScreenId(): String = SubsScreenId.LTO_CHALLENGE_GIFT.screenId
}
