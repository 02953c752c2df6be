package app.data.repository

import com.brivirel.fasting.data.model.entity.WindowEntity

internal class FindWindowByIdCoroutine(
    private val windowRepository: WindowRepository,
    private val fastingId: Long
) {
    /**
     * Null when no window has the id.
     */
    operator fun invoke(): WindowEntity? = windowRepository.windowDao
        .getWindowById(fastingId)
}
