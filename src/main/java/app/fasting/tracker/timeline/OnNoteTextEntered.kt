package app.fasting.tracker.timeline

import com.brivirel.fasting.tracker.timeline.TimelineFragment

/**
 * Passes the received text to the app bar.
 */
internal class OnNoteTextEntered(private val fragment: TimelineFragment) : (String) -> Unit {
    override fun invoke(text: String) {
        // The entered text becomes the app bar title unchanged, even when empty.
        fragment.viewBinding.collapsingAppBarLayout.setTitle(text)
    }
}
