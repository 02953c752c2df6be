package app.shared.fasting.tracker.notes

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dailyburn.fasting.tracker.R

/**
 * The note screen's way out: the image picker sheet, which answers with a fragment result.
 */
class NoteFragmentDirections private constructor() {
    companion object {
        fun openImagePicker(): NavDirections = ActionOnlyNavDirections(R.id.openImagePicker)
    }
}
