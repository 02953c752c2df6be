/*
 * Builds a WeightGoalState whose range spans the current and latest logged weights, or falls back
 * to 63 to 70 kg.
 */
package app.sos.weightloss

import com.brivirel.fasting.tracker.platforms.sos.weight_loss.WeightLossSubsActivity
import kotlin.math.abs

internal class MinMaxCombiner(
    private val activity: WeightLossSubsActivity
) {

    suspend fun combine(weight: Float, goalMet: Boolean): WeightGoalState {
        val currentWeight = weight.takeIf { it != 0f } ?: 63f
        val weightRepository = activity.subsTracker
        val latestWeight = weightRepository.getLatestWeightLog()?.weightKg ?: 70f
        // Example: current 65, latest 72 gives 65 to 72, while current 71.5 (gap under 1) or 75
        // (above latest) gives 63 to 70.
        val (min, max) = if (abs(currentWeight - latestWeight) < 1f || currentWeight > latestWeight) {
            63f to 70f
        } else {
            currentWeight to latestWeight
        }
        return WeightGoalState(goalMet, min, max)
    }
}
