package app.data.repository

import com.brivirel.fasting.data.model.entity.WindowEntity

internal class FindWindowByIdCoroutine(
    private val windowRepository: WindowRepository,
    private val fastingId: Long
) {
    /**
     * Declared non-null, so callers never receive null from this call.
     */
    operator fun invoke(): WindowEntity = windowRepository.wDao
        .getWindowById(fastingId)
}
