/*
 * Holds the navigation directions out of the timeline screen. Each nested data class pairs a
 * navigation action id with a Bundle of arguments, built fresh on each getArguments call. The
 * window-details action carries a single long. The note action carries a note id and a window id,
 * both defaulting to -1, plus a NoteSource whose bundle form is chosen at runtime.
 */
package app.fasting.tracker.timeline

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.brivirel.fasting.tracker.platforms.analytics.events.notes.NoteSource
import com.dailyburn.fasting.tracker.R
import java.io.Serializable

/**
 * The private constructor leaves the class serving only as a namespace for the nested action
 * classes.
 */
class TimelineFragmentDirections private constructor() {
  data class ActionTimelineFragmentToSyvoVoFragment(
    val windowId: Long
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_timelineFragment_to_syvoVoFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putLong("window_id", this.windowId)
        return result
      }
  }

  data class ActionTimelineFragmentToNoteFragment(
    val noteId: Long = -1L,
    val windowId: Long = -1L,
    val from: NoteSource
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_timelineFragment_to_noteFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putLong("noteId", this.noteId)
        result.putLong("windowId", this.windowId)
        // Parcelable is checked first, so a type implementing both is stored as Parcelable; an
        // enum is Serializable and takes the second branch.
        if (Parcelable::class.java.isAssignableFrom(NoteSource::class.java)) {
          result.putParcelable("from", this.from as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NoteSource::class.java)) {
          result.putSerializable("from", this.from as Serializable)
        } else {
          // Reached only when NoteSource is neither type; because the check depends on the class
          // alone, it would fail on every call.
          throw UnsupportedOperationException(NoteSource::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object
}
