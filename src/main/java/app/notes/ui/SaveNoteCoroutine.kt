/*
 * Saves the note being edited and then logs an analytics event that describes it. Each write runs
 * on the database dispatcher, and the function suspends until that write returns, so the event is
 * built only after the save call finishes.
 */
package app.notes.ui

import app.analytics.notes.AddNoteEvent
import app.analytics.notes.EditNoteEvent
import app.data.DbDispatchers
import com.brivirel.android.BrivirelSdk
import com.brivirel.fasting.tracker.platforms.analytics.events.notes.NoteSource
import kotlinx.coroutines.withContext
import timber.log.Timber

internal suspend fun NoteViewModel.saveNote(noteSource: NoteSource) {
    // check if it is editing an existing note or creating a new one
    if (noteId > 0) {
        // A positive noteId marks an existing note, which updateNote overwrites with temporalNote.
        withContext(DbDispatchers.getDispatcher()) {
            noteRepository.updateNote(noteId, temporalNote)
        }
    } else {
        // Any other id stores temporalNote as a new note under windowId.
        withContext(DbDispatchers.getDispatcher()) {
            noteRepository.saveNewNote(windowId, temporalNote)
        }
    }
    // A negative noteId is logged as an addition, with plain counts taken from temporalNote.
    val event = if (noteId < 0) {
        AddNoteEvent(
            noteSource = noteSource,
            photosCount = temporalNote.photos.size,
            moodsCount = temporalNote.moodIds.size,
            symptomsCount = temporalNote.bodyStatusIds.size,
            mealsCountId = temporalNote.mealsCountId,
            snacksCount = temporalNote.snacksCount,
            mealTypeId = temporalNote.mealsTypeId,
            hasText = temporalNote.text.isNotBlank(),
            customBodyStatus = temporalNote.customBodyStatus
        )
    } else {
        // getNote() supplies the values from before the edit. For example, going from 2 photos to
        // 3 logs photosCount as Pair(2, 3). hasText is the only field sent without its old value.
        val originalNote = getNote()
        EditNoteEvent(
            source = noteSource,
            photosCount = Pair(originalNote.photos.size, temporalNote.photos.size),
            moodsCount = Pair(originalNote.moodIds.size, temporalNote.moodIds.size),
            symptomsCount = Pair(originalNote.bodyStatusIds.size, temporalNote.bodyStatusIds.size),
            mealsCountId = Pair(originalNote.mealsCountId, temporalNote.mealsCountId),
            snacksCount = Pair(originalNote.snacksCount, temporalNote.snacksCount),
            mealTypeId = Pair(originalNote.mealsTypeId, temporalNote.mealsTypeId),
            hasText = temporalNote.text.isNotBlank(),
            customBodyStatus = Pair(originalNote.customBodyStatus, temporalNote.customBodyStatus)
        )
    }
    // Writes the event name and data to the debug log before passing the event to the analytics
    // SDK.
    Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
    BrivirelSdk.logEvent(event)
}
