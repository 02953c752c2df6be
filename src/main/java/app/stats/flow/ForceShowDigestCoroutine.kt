/*
 * Picks the digest's date range, ending yesterday, and passes it to onSuccess, or null when the
 * last timeline day is today or yesterday.
 */
package app.stats.flow

import org.threeten.bp.LocalDate

suspend fun WeeklyDigestManager.forceShowDigestCoroutine(
    onSuccess: suspend (Pair<LocalDate, LocalDate>?) -> Unit
) {
    // Throws if the repository has no last timeline day.
    val firstTimeline = timelineRepository.getLastTimelineDay()!!
    // E.g. today the 10th: a last day of the 5th gives 5th–9th; the 3rd or earlier gives 3rd–9th.
    if (firstTimeline.date.isAfter(today.minusDays(7))) {
        when (firstTimeline.date) {
            today,
            today.minusDays(1) -> onSuccess(null)

            else -> onSuccess(
                Pair(
                    firstTimeline.date,
                    today.minusDays(1)
                )
            )
        }
    } else {
        onSuccess(Pair(today.minusDays(7), today.minusDays(1)))
    }
}
