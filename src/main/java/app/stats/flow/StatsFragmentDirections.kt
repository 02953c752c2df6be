/*
 * Describes the three navigation actions that lead out of the stats screen. Each nested class
 * carries its arguments, packs them into a new Bundle under fixed keys in getArguments, and
 * returns a fixed action id from the generated R class. The companion factories return the general
 * NavDirections type, so callers can hand the result to the navigation controller without naming
 * the concrete class. Equality and hashing compare every argument, so two directions built with
 * the same values are interchangeable.
 */
package app.stats.flow

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.brivirel.fasting.tracker.platforms.analytics.events.notes.NoteSource
import com.dailyburn.fasting.tracker.R
import java.io.Serializable

class StatsFragmentDirections private constructor() {
    /**
     * Both ids default to -1 when the caller gives none, and that -1 is still written into the
     * bundle. Only from must always be supplied.
     */
    class ActionStatsToNotes(
        val noteId: Long = -1L,
        val windowId: Long = -1L,
        val from: NoteSource
    ) : NavDirections {

        override fun getArguments(): Bundle {
            val outBundle = Bundle()
            outBundle.putLong("noteId", noteId)
            outBundle.putLong("windowId", windowId)
            // The type of NoteSource is checked at run time. Parcelable is tried before
            // Serializable, so a type implementing both is stored as a Parcelable. An enum takes
            // the Serializable branch, and a type implementing neither makes every call throw.
            if (Parcelable::class.java.isAssignableFrom(NoteSource::class.java)) {
                outBundle.putParcelable("from", from as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(NoteSource::class.java)) {
                outBundle.putSerializable("from", from as Serializable)
            } else {
                throw UnsupportedOperationException(NoteSource::class.java.name
                    + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return outBundle
        }

        override fun getActionId(): Int {
            return R.id.action_stats_to_notes
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionStatsToNotes) return false

            if (noteId != other.noteId) {
                return false
            }
            if (windowId != other.windowId) {
                return false
            }
            if (from != other.from) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            var result = noteId.hashCode()
            result = 31 * result + windowId.hashCode()
            result = 31 * result + from.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionStatsToNotes(noteId=$noteId, windowId=$windowId, from=$from)"
        }
    }

    class ActionStatsFragmentToSyvoVoFragment(val windowId: Long) :
        NavDirections {

        override fun getArguments(): Bundle {
            val outBundle = Bundle()
            // This key is the snake_case window_id, unlike the windowId key used by the notes
            // action, so the destination must look the value up under window_id.
            outBundle.putLong("window_id", windowId)
            return outBundle
        }

        override fun getActionId(): Int {
            return R.id.action_statsFragment_to_syvoVoFragment
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionStatsFragmentToSyvoVoFragment) return false

            if (windowId != other.windowId) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            // With a single argument, the hash is just the Long's own hash; for example, windowId
            // 5 hashes to 5.
            return windowId.hashCode()
        }

        override fun toString(): String {
            return "ActionStatsFragmentToSyvoVoFragment(windowId=$windowId)"
        }
    }

    class ActionStatsToPlanPicker(val source: String) : NavDirections {

        override fun getArguments(): Bundle {
            val outBundle = Bundle()
            // The source string is stored as given under the key source, and each call builds a
            // fresh bundle.
            outBundle.putString("source", source)
            return outBundle
        }

        override fun getActionId(): Int {
            return R.id.action_stats_to_plan_picker
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionStatsToPlanPicker) return false

            if (source != other.source) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return source.hashCode()
        }

        override fun toString(): String {
            return "ActionStatsToPlanPicker(source=$source)"
        }
    }

    companion object {
        /**
         * The second parameter, timelineDayId, is passed by position into windowId, so its value
         * ends up in the bundle under the windowId key.
         */
        fun actionStatsToNotes(noteId: Long = -1L, timelineDayId: Long = -1L, from: NoteSource): NavDirections =
            ActionStatsToNotes(noteId, timelineDayId, from)

        fun actionStatsFragmentToSyvoVoFragment(windowId: Long): NavDirections =
            ActionStatsFragmentToSyvoVoFragment(windowId)

        /**
         * Despite the factory's name, it builds ActionStatsToPlanPicker, so navigation uses the
         * action_stats_to_plan_picker id with the given source.
         */
        fun actionStatsToMonetization(source: String): NavDirections = ActionStatsToPlanPicker(source)
    }
}
