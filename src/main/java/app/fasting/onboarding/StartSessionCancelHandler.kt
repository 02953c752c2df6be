/*
 * A callback that ignores its Throwable and launches a GlobalScope job reporting the manager's
 * current plan, which is read when the job runs.
 */
package app.fasting.onboarding

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class StartSessionCancelHandler(
    private val manager: FastingManager
) : Function1<Throwable?, Unit> {

    override fun invoke(p1: Throwable?) {
        GlobalScope.launch {
            val currentPlan = manager.currentPlan
            manager.fastingReporter.report(currentPlan)
        }
    }
}
