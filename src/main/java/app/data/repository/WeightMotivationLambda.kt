/*
 * Picks a motivation for the newest weight entry, weights[0], by comparing it with weights[1] and
 * with a threshold. It answers only when that entry's measured time is less than a second old. It
 * returns null for fewer than two entries.
 */
package app.data.repository

import app.date.range.DateHelper
import com.brivirel.fasting.data.model.Motivation
import com.brivirel.fasting.data.model.entity.WeightEntity

class WeightMotivationLambda(
    private val weights: List<WeightEntity>,
    private val threshold: Float
) {

    suspend operator fun invoke(): Motivation? {
        return if (weights.size < 2) {
            null
        } else {
            if (weights.size == 2 && weights[0].weightKg <= threshold && weights[1].weightKg <= threshold) {
                return null
            }
            val added = weights[0]
            val addedInMillis = DateHelper.dateTimeToMillis(added.timeMeasure)
            val diffMills = System.currentTimeMillis() - addedInMillis
            if (diffMills < 1000) {
                // For example, with threshold 70, weights 69 then 71 gives Hooray, 72 then 74
                // gives a random motivation, and 75 then 74 gives null.
                when {
                    // Weight down and below threshold
                    weights[0].weightKg <= threshold && weights[0].weightKg < weights[1].weightKg -> {
                        Motivation.Hooray
                    }
                    // Weight down but still above threshold
                    weights[0].weightKg > threshold && weights[0].weightKg < weights[1].weightKg -> {
                        Motivation.random()
                    }
                    else -> null
                }
            } else {
                null
            }
        }
    }
}
