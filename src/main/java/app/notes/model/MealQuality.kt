package app.notes.model

import org.threeten.bp.LocalDate
import kotlin.math.max

data class MealQuality(
    val healthy: Float,
    val mixed: Float,
    val unhealthy: Float,
    val pickDate: LocalDate
) {
    val quality: Int
    val allZero = healthy == 0f && mixed == 0f && unhealthy == 0f
    init {
        // 0 when nothing was picked, else the code of the largest share: 401 healthy, 402 mixed, 403 unhealthy
        quality = if (allZero) {
            0
        } else {
            val max = max(healthy, max(mixed, unhealthy))
            // Tie order: healthy wins any tie, then unhealthy beats mixed, so healthy 0.2, mixed
            // 0.4, unhealthy 0.4 gives 403.
            when (max) {
                healthy -> 401
                unhealthy -> 403
                else -> 402
            }
        }
    }
}
