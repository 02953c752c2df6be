package app.fasting.tracker.timeline

import androidx.navigation.fragment.findNavController
import app.challenges.navigateSafe
import com.brivirel.fasting.tracker.platforms.analytics.events.notes.NoteSource

internal class OpenNoteLambda(
    private val owner: WeightFragmentHolder,
) : (Long) -> Unit {
    override fun invoke(noteId: Long) {
        // Opens the note with this id; NoteSource.Timeline records that it was opened from the
        // timeline.
        owner.fragment.findNavController().navigateSafe(
        TimelineFragmentDirections.actionToNoteFragment(
                noteId,
                -1L,
            NoteSource.Timeline,
        )
     )
    }
}
