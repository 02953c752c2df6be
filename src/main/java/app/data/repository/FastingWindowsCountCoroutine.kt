/*
 * Counts windows of the FASTING type through the window DAO when invoked.
 */
package app.data.repository

import com.brivirel.fasting.data.model.WindowType

internal class FastingWindowsCountCoroutine(
    private val windowRepository: WindowRepository
) {
    operator fun invoke() = windowRepository.windowDao.getWindowCount(WindowType.FASTING)
}
