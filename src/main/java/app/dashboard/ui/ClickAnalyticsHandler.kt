/*
 * Reacts to swipe-dismiss triggers from the New Year banner. A click logs a tap event, then,
 * inside the bubble view's withSourceView callback, packs the source view's center into a Bundle
 * and logs the discount screen variant with that Bundle.
 */
package app.dashboard.ui

import android.os.Bundle
import android.view.View
import app.analytics.events.newyear.NyBannerTapped
import app.dashboard.bubble.NewYearBubbleView
import app.debug.support.SwipeDismissView
import com.brivirel.android.BrivirelSdk
import com.brivirel.fasting.tracker.platforms.sos.new_year.NewYearScreenVariant
import app.core.sos.Analytics
import timber.log.Timber

class ClickAnalyticsHandler(private val navigator: NewYearBubbleView, private val flowRouter: FlowRouter) : (SwipeDismissView.Trigger) -> Unit {

    override fun invoke(it: SwipeDismissView.Trigger) {
        // Every trigger other than CLICK is ignored, so swipes and other dismissals log nothing.
        if (it == SwipeDismissView.Trigger.CLICK) {
            val brivirelEvent = NyBannerTapped
            Timber.tag("BrivirelAnalytics").d("%s, data: %s.", brivirelEvent.name, brivirelEvent.data.toString())
            BrivirelSdk.logEvent(brivirelEvent)
            navigator.withSourceView {
                // Center of the source view, used as the origin of the circular reveal
                val view: View = flowRouter.getSourceView()
                // The float x plus half the width is truncated to Int; with x = 100.5 and width
                // 51, width / 2 is the integer 25, so i = 125.
                val i: Int = (view.x + view.width / 2).toInt()
                val j: Int = (view.y + view.height / 2).toInt()
                val bundle = Bundle()
                bundle.putInt(
                    "EXTRA_CIRCULAR_REVEAL_X",
                    i
                )
                bundle.putInt(
                    "EXTRA_CIRCULAR_REVEAL_Y",
                    j
                )
                // The variant carries the same bundle together with the LTO_NEW_YEAR screen id.
                Analytics.logScreenVariant(
                    "NY Discount",
                    NewYearScreenVariant(
                        "NY Discount",
                        com.brivirel.fasting.tracker.platforms.sos.common.SubsScreenId.LTO_NEW_YEAR.screenId,
                        bundle
                    )
                )
            }
        }
    }
}
