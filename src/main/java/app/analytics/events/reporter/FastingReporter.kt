/*
 * Sends a FastingPlanComplete analytics event pairing the plan type name with the repository's
 * fasting-window count.
 */
package app.analytics.events.reporter

import app.analytics.AnalyticsLogger
import app.analytics.events.fasting.FastingPlanComplete
import app.data.repository.WindowRepository
import com.brivirel.fasting.data.model.FastingPlan

class FastingReporter(private val windowRepository: WindowRepository) {

    suspend fun report(plan: FastingPlan?) {
        val analytics = AnalyticsLogger
        // A null plan is reported under the type name "UNKNOWN".
        val type = plan?.fastingPlanType?.name ?: "UNKNOWN"
        val count = windowRepository.getFastingWindowsCount()
        analytics.track(FastingPlanComplete(type, count))
    }
}
