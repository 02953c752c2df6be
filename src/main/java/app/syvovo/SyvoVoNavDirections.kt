/*
 * Defines the two navigation actions out of the details screen. Each one pairs a destination
 * action id with a Bundle built from its fields. The Bundle keys have to match the destination's
 * argument names.
 */
package app.syvovo

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.brivirel.fasting.tracker.platforms.analytics.events.notes.NoteSource
import com.dailyburn.fasting.tracker.R
import java.io.Serializable

/**
 * The private constructor means this class only groups the nested direction types and cannot be
 * created.
 */
class SyvoVoNavDirections private constructor() {
  data class ActionSyvoVoFragmentToFastingTimelineFragment(
    val fastingPeriod: String,
    val saveFeastingPeriod: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_syvoVoFragment_to_fastingTimelineFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("fastingPeriod", this.fastingPeriod)
        result.putBoolean("saveFeastingPeriod", this.saveFeastingPeriod)
        return result
      }
  }

  data class ActionSyvoVoFragmentToNoteFragment(
    val noteId: Long = -1L,
    val windowId: Long = -1L,
    val from: NoteSource
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_syvoVoFragment_to_noteFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putLong("noteId", this.noteId)
        result.putLong("windowId", this.windowId)
        // Picks the Bundle storage by how NoteSource is declared. Because the check is on the
        // class, the same branch runs on every call. A type that is neither Parcelable nor
        // Serializable throws only when the arguments are built.
        if (Parcelable::class.java.isAssignableFrom(NoteSource::class.java)) {
          result.putParcelable("from", this.from as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NoteSource::class.java)) {
          result.putSerializable("from", this.from as Serializable)
        } else {
          throw UnsupportedOperationException(NoteSource::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object
}
