/*
 * Runs the repository's undo-last-deleted operation on Dispatchers.IO, so the caller suspends
 * until it finishes without blocking its own thread.
 */
package app.tracker.weight

import app.data.repository.UndoLastDeletedLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class UndoDeletingCoroutine(@JvmField val viewModel: WeightViewModel) {
    suspend fun invoke() {
        val weightRepository = viewModel.weightRepository
        withContext(Dispatchers.IO) {
            UndoLastDeletedLambda(weightRepository).invoke()
        }
    }
}
