/*
 * Loads one note for editing. For a non-negative noteId it observes the stored note on the
 * database dispatcher and takes only the first non-null load as the editable copy. A negative id
 * yields a fresh Note instead. It also reads the notesTutorShowed preference once and observes the
 * premium key as LiveData.
 */
package app.notes.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import app.data.DbDispatchers
import app.data.preferences.PreferenceStore
import app.fasting.journal.model.Note
import app.notes.NotesRepository
import com.brivirel.fasting.tracker.FastingApp
import com.brivirel.fasting.tracker.base.BaseViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class NoteViewModel(
    fastingApp: FastingApp,
    val noteRepository: NotesRepository,
    dataStore: PreferenceStore,
    val noteId: Long,
    val windowId: Long,
) : BaseViewModel(fastingApp) {

    var loaded: Boolean = false
    val mutableFlag = MutableLiveData<Boolean>()

    init {
        launch {
            // Stays false until this coroutine reads the first value of notesTutorShowed.
            loaded = dataStore.get<Boolean>(dataStore.keys.notesTutorShowed).first()
        }
    }

    /**
     * Set by whichever branch of noteLiveData first produces a note; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var temporalNote: Note

    val flagLiveData: LiveData<Boolean> =
        dataStore.observe<Boolean>(dataStore.keys.premium)
            .asLiveData()

    val noteLiveData: LiveData<Note?> =
        if (noteId >= 0) {
            (
                noteRepository.nDao
                    .observeNote(noteId)
                    .flowOn(DbDispatchers.getDispatcher())
                    .filter { it != null }
                    .map { composite ->
                        // Only the first loaded note becomes the editable copy; later updates emit null.
                        if (!this::temporalNote.isInitialized) {
                            // The `!!` cannot fail because of the filter above. Assigning
                            // temporalNote here makes every later database emission map to null,
                            // and distinctUntilChanged collapses repeated nulls.
                            Note.fromComposite(composite!!).also { temporalNote = it }
                        } else {
                            null
                        }
                    }
            ).distinctUntilChanged().asLiveData()
        } else {
            liveData {
                // Emits one blank Note once the LiveData becomes active, so temporalNote is unset
                // until an observer attaches.
                emit(Note().also { temporalNote = it })
            }
        }

    /**
     * Requires noteLiveData to currently hold a note; otherwise the `!!` throws.
     */
    fun getNote(): Note = noteLiveData.value!!

    /**
     * Deletes the note in this model's scope; the screen does not wait for it.
     */
    fun deleteNote() = launch { DeleteNoteContinuation(this@NoteViewModel) }

    class Factory(
        val application: FastingApp,
        val noteRepository: NotesRepository,
        val dataStore: PreferenceStore,
        val noteId: Long,
        val windowId: Long,
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any accepted modelClass is a supertype of NoteViewModel, so the unchecked cast below
            // holds.
            if (!modelClass.isAssignableFrom(NoteViewModel::class.java)) {
                throw IllegalArgumentException("ViewModel Not Found")
            }
            return NoteViewModel(application, noteRepository, dataStore, noteId, windowId) as T
        }
    }
}
