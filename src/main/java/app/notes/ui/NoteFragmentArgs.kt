/*
 * Navigation arguments for the note screen, read from a Bundle. noteId and windowId fall back to
 * -1 when their keys are absent. from is required and must be a non-null NoteSource, or fromBundle
 * throws.
 */
package app.notes.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.brivirel.fasting.tracker.platforms.analytics.events.notes.NoteSource
import java.io.Serializable

/**
 * A value of -1 stands for an id that was not passed.
 */
data class NoteFragmentArgs(val noteId: Long = -1L, val windowId: Long = -1L, val from: NoteSource) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NoteFragmentArgs {
            // The class loader is set before any reads so the Bundle can unparcel the NoteSource
            // value with this app's classes.
            bundle.classLoader = NoteFragmentArgs::class.java.classLoader
            val __fromId = if (bundle.containsKey("noteId")) {
                bundle.getLong("noteId")
            } else {
                -1L
            }
            val __fromWindowId = if (bundle.containsKey("windowId")) {
                bundle.getLong("windowId")
            } else {
                -1L
            }
            if (!bundle.containsKey("from")) {
                throw IllegalArgumentException("Required argument \"from\" is missing and " +
                        "does not have an android:defaultValue")
            }
            // Checks that NoteSource can be stored in a Bundle at all. Enums are Serializable, so
            // an enum type passes this check.
            if (!Parcelable::class.java.isAssignableFrom(NoteSource::class.java) &&
                    !Serializable::class.java.isAssignableFrom(NoteSource::class.java)) {
                throw UnsupportedOperationException(NoteSource::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A key mapped to null passes the containsKey check above, so a null value is rejected
            // separately here.
            val from = bundle.get("from") as NoteSource?
            if (from == null) {
                throw IllegalArgumentException("Argument \"from\" is marked as non-null " +
                        "but was passed a null value.")
            }
            return NoteFragmentArgs(__fromId, __fromWindowId, from)
        }
    }
}
