package app.fasting.onboarding

import g0.a.a

class ScheduledUpdateRunnable(
    private val manager: FastingManager
) : Runnable {

    /**
     * Posted so that it runs one second after the current window ends.
     */
    override fun run() {
        a.d.a("Trigger scheduled update")
        manager.completeFastingHistoryAsync()
    }
}
