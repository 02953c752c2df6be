/*
 * Handles a click on the note screen. When the view model's flag is true, it may save the note in
 * a coroutine, then send a fragment result and pop the navigation back stack. When the flag is
 * false, it only logs an analytics event.
 */
package app.notes.ui

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import app.core.sos.Analytics
import com.brivirel.fasting.tracker.notes.NoteFragment
import kotlinx.coroutines.launch

class NoteClickListener(private val fragment: NoteFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        if (fragment.viewModel.flagLiveData.value == true) {
            val viewModel = fragment.viewModel
            val source = fragment.navArgs.from
            val removed = viewModel.mutableFlag.value == true
            val join = viewModel.mutableFlag.value == true
            when {
                // saveNote runs in a launched coroutine, so the navigation below does not wait for
                // it to finish.
                join -> viewModel.launch {
                    viewModel.saveNote(source)
                }
            }
            when {
                removed -> {
                    // SCROLL_TO_NOTE carries the inverse of viewModel.loaded to the listener
                    // registered for NOTE_RESULT.
                    fragment.setFragmentResult(
                        "NOTE_RESULT",
                        bundleOf("SCROLL_TO_NOTE" to !fragment.viewModel.loaded)
                    )
                    val s = fragment.findNavController().currentDestination
                    // When the current destination is a dialog, two entries are popped: the dialog
                    // and the entry below it. Otherwise one pop leaves this screen.
                    if (s?.navigatorName == "dialog"){
                        fragment.findNavController().popBackStack()
                        fragment.findNavController().popBackStack()
                    }else{
                        fragment.findNavController().popBackStack()
                    }
                }
            }
        } else {
            Analytics.trackEvent("New Notes")
        }
    }
}
