/*
 * Deletes the window with the given id through the window DAO when invoked.
 */
package app.data.repository

internal class DeleteFastingCoroutine(
    private val windowRepository: WindowRepository,
    private val fastingId: Long
) {
    operator fun invoke() {
        windowRepository.windowDao.deleteWindowById(fastingId)
    }
}
