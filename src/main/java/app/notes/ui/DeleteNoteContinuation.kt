/*
 * Reads the note id and repository from the view model, then runs GetAndDeleteNoteContinuation on
 * the database dispatcher, suspending the caller until it finishes.
 */
package app.notes.ui

import app.data.DbDispatchers
import app.notes.GetAndDeleteNoteContinuation
import kotlinx.coroutines.withContext

suspend fun DeleteNoteContinuation(viewModel: NoteViewModel) {
    val id = viewModel.noteId
    val repository = viewModel.noteRepository
    withContext(DbDispatchers.getDispatcher()) {
        GetAndDeleteNoteContinuation(repository, id)()
    }
}
