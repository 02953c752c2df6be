/*
 * Fills the fragment's journal adapter with six selection items built from one Note, then
 * refreshes them. It is packaged as a Runnable for the caller to run.
 */
package app.notes.ui

import app.fasting.journal.model.Note
import app.fasting.journal.model.NoteSelection
import com.brivirel.fasting.tracker.notes.NoteFragment

class NoteUpdateRunnable(private val adapter: NoteFragment, private val note: Note) : Runnable {
    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    override fun run() {
        val journalAdapter = adapter.journalAdapter
        // The order of the items is fixed: moods, body status with custom text, meal count, snack
        // count, meal type, then text and photos. Each list is copied into a new ArrayList, so the
        // adapter items do not share list instances with the note.
        journalAdapter.items = java.util.Arrays.asList(
            NoteSelection.SelectedMoods(ArrayList(note.moodIds)),
            NoteSelection.SelectedIdsWithText(
                ArrayList(
                    note.bodyStatusIds
                ), note.customBodyStatus
            ),
            NoteSelection.MealCountSelection(
                note.mealsCountId
            ),
            NoteSelection.SnackCountSelection(
                note.snacksCount
            ),
            NoteSelection.MealTypeSelection(
                note.mealsTypeId
            ),
            NoteSelection.TextAndPhotos(
                note.text, ArrayList(
                note.photos
            )
            )
        )
        // Marks every item as changed in place, so existing rows are rebound rather than inserted
        // or removed.
        journalAdapter.notifyItemRangeChanged(0, journalAdapter.items.size)
    }
}
