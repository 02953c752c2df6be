/*
 * Moves the start or the end of one window to a new time and reconciles the windows this overlaps,
 * all inside one database transaction. The edited window is the one with windowId, or the last
 * window when windowId is not positive. Neighbours found by a range query are trimmed when their
 * type differs, merged when it matches, and deleted when the new time swallows them. Each changed
 * window gets its goalPercent recomputed by WindowRepository.progressFraction over its new span.
 * When the range query finds nothing, a coroutine is launched on the given scope and dispatcher
 * instead.
 */
package app.data.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDateTime
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

class UpdateWindowTimeAction(
    private val scope: CoroutineScope,
    private val repository: WindowRepository,
    private val windowId: Long,
    private val startEdit: Boolean,
    private val time: LocalDateTime,
    private val dispatcher: CoroutineContext,
    private val callback: () -> Unit
) {

    fun invoke() {
        val dao = repository.windowDao
        repository.transactionRunner.database.runInTransaction {
            val window = if (windowId > 0) {
                // The !! throws inside the transaction when the id or the last window is missing,
                // before anything is written.
                dao.getWindowById(windowId)!!
            } else {
                dao.getLastWindow()!!
            }

            if (startEdit) {//start edit
                // The query starts at the earlier of the new time and one minute before the
                // current start. With a start of 10:00, moving to 09:00 searches from 09:00, and
                // moving to 10:30 searches from 09:59, so the window just before is still caught.
                val startFrame = if (window.startTime.isAfter(time)) {
                    time
                } else {
                    window.startTime.minusMinutes(1)
                }

                //find all interfering windows
                val windowsInRange = dao.getWindowsInRange(startFrame, window.endTime)

                // Windows starting at or after the new start, other than the edited one, lie
                // inside the moved span and are deleted at the end.
                val windows = windowsInRange
                    .filter { it.startTime >= time && it.id != window.id }
                    .map { it.id }
                    .toMutableList()

                val first = windowsInRange.firstOrNull()
                val last = windowsInRange.lastOrNull()

                // One of three cases applies. For another type, the earlier neighbour is trimmed.
                // For the same type across distinct windows, the edited window takes first's start
                // time, its progress is computed over the merged span with its own goal, and first
                // joins the delete list. For a single window, only its start moves.
                if (first != null && last != null) {
                    // The code expects last to be the edited window; a mismatch is only logged and
                    // processing continues.
                    if (last.id != window.id) {
                        Timber.d("something went wrong during window frame modification")
                    }

                    // For example, a new start of 09:00 makes the earlier neighbour end at
                    // 08:59:59, and the edited window begins exactly at 09:00.
                    if (first.windowType != last.windowType) {
                        //means we need to
                        //1, set end time on first window and reduce fraction
                        //2, move start time of last window to the new time
                        val firstTimeUpdated = time.minusSeconds(1)
                        dao.updateWindow(
                            first.copy(
                                endTime = firstTimeUpdated,
                                goalPercent = WindowRepository.progressFraction(
                                    repository,
                                    first.startTime,
                                    firstTimeUpdated,
                                    first.goal
                                )
                            )
                        )
                        dao.updateWindow(
                            last.copy(
                                startTime = time,
                                goalPercent = WindowRepository.progressFraction(
                                    repository,
                                    time,
                                    last.endTime,
                                    last.goal
                                )
                            )
                        )
                    } else if (first.id != last.id) {
                        //means we need to
                        //1. set start time of first window to last window and reduce fraction
                        dao.updateWindow(
                            last.copy(
                                startTime = first.startTime,
                                goalPercent = WindowRepository.progressFraction(
                                    repository,
                                    first.startTime,
                                    last.endTime,
                                    last.goal
                                )
                            )
                        )
                        //2. delete first window
                        windows.add(first.id)
                    } else {
                        //means we need to update current window with start time and delete windows in between
                        dao.updateWindow(
                            first.copy(
                                startTime = time,
                                goalPercent = WindowRepository.progressFraction(
                                    repository,
                                    time,
                                    first.endTime,
                                    first.goal
                                )
                            )
                        )
                    }
                    // Deletion runs after the updates in the same transaction. It removes the
                    // swallowed windows and, in the same-type case, the merged neighbour; the list
                    // can be empty.
                    dao.deleteWindowsByIds(windows)
                } else {
                    Timber.d("first == null || last == null during window frame modification")
                    // The launched coroutine is not awaited, so invoke returns without waiting for
                    // it.
                    scope.launch(dispatcher) { fixStartFrame() }
                }
            } else {//finish edit
                // The query ends at the later of the new time and one minute after the current
                // end. With an end of 20:00, moving to 21:00 searches to 21:00, and moving to
                // 19:30 searches to 20:01.
                val startFrame = if (window.endTime.isBefore(time)) {
                    time
                } else {
                    window.endTime.plusMinutes(1)
                }
                val windows = dao.getWindowsInRange(
                    window.endTime,
                    startFrame
                )

                // Windows ending at or before the new end, other than the edited one, are
                // swallowed by the longer span and deleted at the end.
                val windowsMut = windows
                    .filter { it.endTime <= time && it.id != window.id }
                    .map { it.id }
                    .toMutableList()

                val first = windows.firstOrNull()
                val last = windows.lastOrNull()

                // This mirrors the start edit, with first expected to be the edited window. For
                // another type, the next neighbour starts one second after the new end and the
                // edited window ends exactly at it. For the same type, the edited window extends
                // to last's end, keeps its own goal, and last is deleted. For a single window,
                // only its end moves.
                if (first != null && last != null) {
                    if (first.id != window.id) {
                        Timber.d("something went wrong during window frame modification")
                    }

                    if (first.windowType != last.windowType) {
                        //means we need to
                        //1. set start time to a last window and reduce fraction
                        val lastTimeUpdated = time.plusSeconds(1)
                        // For example, a new end of 21:00 makes the next window start at 21:00:01,
                        // so here the spare second falls after the new time rather than before it.
                        dao.updateWindow(
                            last.copy(
                                startTime = lastTimeUpdated,
                                goalPercent = WindowRepository.progressFraction(
                                    repository,
                                    lastTimeUpdated,
                                    last.endTime,
                                    last.goal
                                )
                            )
                        )
                        //2. reset end time and reduce fraction for first window
                        dao.updateWindow(
                            first.copy(
                                endTime = time,
                                goalPercent = WindowRepository.progressFraction(
                                    repository,
                                    first.startTime,
                                    time,
                                    first.goal
                                )
                            )
                        )
                    } else if (first.id != last.id) {
                        //means we need to
                        //1. set end time to first window and reduce fraction
                        dao.updateWindow(
                            first.copy(
                                endTime = last.endTime,
                                goalPercent = WindowRepository.progressFraction(
                                    repository,
                                    first.startTime,
                                    last.endTime,
                                    first.goal
                                )
                            )
                        )
                        //2. delete last window
                        windowsMut.add(last.id)
                    } else {
                        Timber.d("it shouldn't happen but anyway, if we editing end of last window")
                        dao.updateWindow(
                            last.copy(
                                endTime = time,
                                goalPercent = WindowRepository.progressFraction(
                                    repository,
                                    last.startTime,
                                    time,
                                    last.goal
                                )
                            )
                        )
                    }
                    // The delete list holds the swallowed windows plus, in the same-type case, the
                    // merged last window.
                    dao.deleteWindowsByIds(windowsMut)
                } else {
                    // As in the start edit, this fallback coroutine is launched without waiting
                    // for it.
                    scope.launch(dispatcher) { fixEndFrame() }
                    Timber.d("first == null || last == null during window frame modification")
                }
            }
        }
    }

    private fun fixStartFrame() {
    }

    private fun fixEndFrame() {
    }
}
