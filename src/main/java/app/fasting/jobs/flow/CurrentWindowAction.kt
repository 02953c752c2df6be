/*
 * Returns WindowRepository.getCurrentWindow's result unchanged, wrapped as a callable action.
 */
package app.fasting.jobs.flow

import app.data.repository.WindowRepository

class CurrentWindowAction(private val source: WindowRepository) {
    suspend operator fun invoke() = source.getCurrentWindow()
}
