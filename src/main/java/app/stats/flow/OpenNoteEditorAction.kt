/*
 * Navigates from the stats screen to the notes screen with note and timeline-day ids of -1 and
 * Stats as the source.
 */
package app.stats.flow

import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.challenges.navigateSafe
import com.brivirel.fasting.tracker.platforms.analytics.events.notes.NoteSource
import com.brivirel.fasting.tracker.stats.StatsFragment

class OpenNoteEditorAction(
    private val owner: StatsFragment
) : () -> Unit {

    override fun invoke() {
        // Resolves the NavController that hosts the owner fragment.
        val navController: NavController = owner.findNavController()
        val directions = StatsFragmentDirections.actionStatsToNotes(
            noteId = -1,
            timelineDayId = -1,
            from = NoteSource.Stats
        )
        navController.navigateSafe(directions)
    }
}
