package app.syvovo

import androidx.navigation.fragment.findNavController
import app.challenges.navigateSafe
import com.brivirel.fasting.tracker.platforms.analytics.events.notes.NoteSource
import com.brivirel.fasting.tracker.window_details.SyvoVoFragment

class WindowNoteLambda(
    private val owner: SyvoVoFragment
) : (Long) -> Unit {
    override fun invoke(noteId: Long) {
        val navController = owner.findNavController()
        // The note is tied to the window shown here, whose id comes from this fragment's nav args.
        // The source is SyvoVo.
        navController.navigateSafe(
            SyvoVoNavDirections.ActionSyvoVoFragmentToNoteFragment(
                noteId = noteId,
                windowId = owner.navArgs.windowId,
                from = NoteSource.SyvoVo
            )
        )
    }
}
