/*
 * Sends a window command to the current plan if it is a manual plan and the command is not
 * Invalidate; otherwise it only logs an error.
 */
package app.fasting.onboarding

import app.fasting.plans.ManualFastingPlan
import com.brivirel.fasting.data.model.WindowCommand
import timber.log.Timber

suspend fun FastingManager.manualSwitchCoroutine(command: WindowCommand) {
    val currentPlan = currentPlan
    if (currentPlan is ManualFastingPlan && command !is WindowCommand.Invalidate) {
        currentPlan.processCommandAsync(command)
    } else {
        Timber.e("Looks like you are using manual plan wrong")
    }
}
