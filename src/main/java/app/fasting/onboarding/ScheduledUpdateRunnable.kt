/*
 * A Runnable, posted on the window handler, that asks the manager to complete fasting history.
 */
package app.fasting.onboarding

import timber.log.Timber

class ScheduledUpdateRunnable(
    private val manager: FastingManager
) : Runnable {

    override fun run() {
        Timber.d("Trigger scheduled update")
        manager.completeFastingHistoryAsync()
    }
}
