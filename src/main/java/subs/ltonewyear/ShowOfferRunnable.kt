/*
 * Wraps a jump of the activity's motion layout to the show_offer state in a Runnable, for code
 * that accepts one.
 */
package subs.ltonewyear

import com.brivirel.fasting.tracker.platforms.sos.new_year.NewYearSubsActivity
import com.dailyburn.fasting.tracker.R

class ShowOfferRunnable (private val owner: NewYearSubsActivity) : Runnable {
    override fun run() {
        owner.viewBinding.motionLayout.transitionToState(R.id.show_offer)
    }
}
