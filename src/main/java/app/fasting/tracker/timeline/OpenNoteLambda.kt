/*
 * Navigates from the timeline to the note screen for the given note id. It goes through
 * navigateSafe using the generated timeline-to-note action, passing a fixed second argument and
 * the timeline as the note source.
 */
package app.fasting.tracker.timeline

import androidx.navigation.fragment.findNavController
import app.challenges.navigateSafe
import com.brivirel.fasting.tracker.platforms.analytics.events.notes.NoteSource
import com.brivirel.fasting.tracker.timeline.TimelineFragment

internal class OpenNoteLambda(
    private val owner: TimelineFragment,
) : (Long) -> Unit {
    override fun invoke(noteId: Long) {
        owner.findNavController().navigateSafe(
        TimelineFragmentDirections.ActionTimelineFragmentToNoteFragment(
                noteId,
                -1L,
            NoteSource.Timeline,
        )
     )
    }
}
