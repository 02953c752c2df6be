/*
 * Decides when a weekly digest is offered and which date range it covers. Two stored preference
 * dates are observed together. When they differ and the reference date minus seven days is a
 * Monday, the repository is checked for a timeline on that Monday, and the range from that Monday
 * to yesterday is emitted. In every other case null is emitted. A session state listener resets
 * the reference date.
 */
package app.stats.flow

import app.data.preferences.PreferenceStore
import app.data.repository.TimelineRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate
import app.session.tracker2.SessionTracker

class WeeklyDigestManager(
    val dataStore: PreferenceStore,
    val timelineRepository: TimelineRepository,
) {

    /**
     * This is read inside the flows, so a new value only takes effect the next time either
     * preference emits.
     */
    var today = LocalDate.now()
    var isLoaded = false

    init {
        SessionTracker.getInstance().stateEvents
            .subscribe { state ->
                // session event 101 refreshes the reference date
                if (state == 101) {
                    today = LocalDate.now()
                    // On GlobalScope this check is not bound to this object's lifetime, and
                    // isLoaded changes only after it completes.
                    GlobalScope.launch {
                        isLoaded = timelineRepository.hasSomeTimeline
                    }
                }
            }
    }

    /**
     * Example: when today is a Monday, startDate is the Monday before, and the emitted range runs
     * from that Monday through Sunday. On any other weekday the result is null.
     */
    val showWeeklyDigestFlow: Flow<Pair<LocalDate, LocalDate>?> = combine(
        dataStore.observe(dataStore.keys.weeklyDigestShowDate),
        dataStore.observe(dataStore.keys.digestCheckDate),
    ) { shown, seen ->
        val startDate = today.minusDays(7)
        // the digest starts on the Monday of the previous week
        if (shown != seen && startDate.dayOfWeek.value == 1) startDate else null
    }
        .flatMapLatest { startDate ->
            flow<Pair<LocalDate, LocalDate>?> {
                if (startDate == null) {
                    emit(null)
                    return@flow
                }
                // flatMapLatest cancels this lookup if either preference emits again before it
                // returns.
                if (timelineRepository.getOneTimeline(startDate) != null) {
                    emit(startDate to today.minusDays(1))
                } else {
                    emit(null)
                }
            }
        }
}
