/*
 * Stores the edited note and sets mutableFlag to true only when the note differs from
 * noteLiveData's value and is not entirely empty.
 */
package app.notes.ui

import app.fasting.journal.model.Note

internal fun NoteViewModel.updateTemporalNote(note: Note) {
    temporalNote = note
    mutableFlag.value = (temporalNote != noteLiveData.value) && !(note.photos.isEmpty() && note.text.isBlank() && note.moodIds.isEmpty() && note.bodyStatusIds.isEmpty() && note.customBodyStatus.isBlank() && note.mealsCountId == 0 && note.snacksCount == 0 && note.mealsTypeId == 0)
}
