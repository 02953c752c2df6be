package app.data.repository

import com.brivirel.fasting.data.model.WindowType
import org.threeten.bp.LocalDateTime
import timber.log.Timber

/**
 * Sets the end time of the last (canceled) window to the current time.
 */
class RebuildCanceledWindow(
    private val repository: PlanRepository
) {
    /**
     * Only the newest window is handled, and only when it is CANCELED; any other type is logged
     * and left unchanged.
     */
    suspend operator fun invoke() {
        val canceledWindow = repository.windowDao.getLastWindow()
        if (canceledWindow != null) {
            if (canceledWindow.windowType != WindowType.CANCELED) {
                Timber.d("Last window should have canceled type")
                return
            }
            // The end time keeps the current time as read, nanoseconds included.
            val cancelTime = LocalDateTime.now()
            val updatedEndTime = canceledWindow.copy(endTime = cancelTime)
            repository.windowDao.updateWindow(updatedEndTime)
        } else {
            //we are creating canceled window at the moment of plan switching to canceled, so it shouldn't be null
            Timber.d("Last canceled window should not be null, we add it during switch to canceled plan")
        }
    }
}
