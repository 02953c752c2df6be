package subs.ltonewyear

import com.dailyburn.fasting.tracker.R

/**
 * Moves the owner's motion layout to the show_offer state when run.
 */
class ShowOfferRunnable (private val owner: ShowOfferCallback) : Runnable {
    override fun run() {
        owner.outer.requireBinding().motionLayout.transitionToState(R.id.show_offer)
    }
}
