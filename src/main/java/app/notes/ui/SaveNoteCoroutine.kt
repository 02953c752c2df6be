package app.notes.ui

import app.analytics.notes.AddNoteEvent
import app.analytics.notes.EditNoteEvent
import app.data.DbDispatchers
import com.brivirel.android.BrivirelSdk
import com.brivirel.fasting.tracker.platforms.analytics.events.notes.NoteSource
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Writes the edited note on the database dispatcher, then logs an add or edit analytics event
 * built from the counts in temporalNote.
 */
internal suspend fun NoteViewModel.saveNote(noteSource: NoteSource) {
    // check if it is editing an existing note or creating a new one
    if (noteId > 0) {
        // A positive noteId means the note already exists and is updated in place; anything else
        // is saved as a new note under windowId.
        withContext(DbDispatchers.getDispatcher()) {
            noteRepository.updateNote(noteId, getTemporalNote())
        }
    } else {
        withContext(DbDispatchers.getDispatcher()) {
            noteRepository.saveNewNote(windowId, getTemporalNote())
        }
    }
    val event = if (noteId < 0) {
        AddNoteEvent(
            noteSource = noteSource,
            photosCount = temporalNote.photos.size,
            selectedMoodIds = temporalNote.moodIds.size,
            selectedStatusIds = temporalNote.bodyStatusIds.size,
            mealsCount = temporalNote.mealsCountId,
            snacksCount = temporalNote.snacksCount,
            dietTypes = temporalNote.mealsTypeId,
            noteText = temporalNote.text.isNotBlank(),
            customBodyStatus = temporalNote.customBodyStatus
        )
    } else {
        val originalNote = getNote()
        // Each Pair holds (value from getNote(), value from temporalNote), e.g. photosCount = (2,
        // 3) when one photo was added.
        EditNoteEvent(
            noteSource = noteSource,
            photosCount = Pair(originalNote.photos.size, temporalNote.photos.size),
            selectedMoodIds = Pair(originalNote.moodIds.size, temporalNote.moodIds.size),
            selectedStatusIds = Pair(originalNote.bodyStatusIds.size, temporalNote.bodyStatusIds.size),
            mealsCount = Pair(originalNote.mealsCountId, temporalNote.mealsCountId),
            snacksCount = Pair(originalNote.snacksCount, temporalNote.snacksCount),
            dietTypes = Pair(originalNote.mealsTypeId, temporalNote.mealsTypeId),
            noteText = temporalNote.text.isNotBlank(),
            customBodyStatus = Pair(originalNote.customBodyStatus, temporalNote.customBodyStatus)
        )
    }
    // Logs the event name and payload to Logcat under a fixed tag before sending it.
    Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
    BrivirelSdk.logEvent(event)
}
