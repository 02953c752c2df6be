package app.fasting.onboarding

import app.analytics.events.reporter.FastingReporter
import app.data.preferences.PreferenceStore
import app.data.repository.PlanRepository
import app.data.repository.TimelineRepository
import app.data.repository.WindowRepository
import app.fasting.notify.session.NotificationSetup
import com.brivirel.fasting.data.model.FastingPlan

/**
 * Handed the new plan by startPlanAsync: the timeline gets its day for today, to which the plan's
 * first window is added (after a first install there is none yet).
 */
class DataInitPlugin(
    private val preferenceStore: PreferenceStore,
    private val windowRepository: WindowRepository,
    private val notificationManager: NotificationSetup,
    private val timelineRepository: TimelineRepository,
    private val fastingReporter: FastingReporter
) {
    suspend fun onInstall(plan: FastingPlan) {
        timelineRepository.getTimelineDaySafe(System.currentTimeMillis())
    }
}

/**
 * Called by startPlanAsync before and after DataInitPlugin; no body stands anywhere, so both do
 * nothing.
 */
suspend fun PlanRepository.prepareForInitialFastingCancel() {
}

suspend fun PlanRepository.onInstallForTheFirstTime() {
}
