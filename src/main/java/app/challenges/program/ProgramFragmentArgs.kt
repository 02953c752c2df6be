/*
 * Holds the programId navigation argument and rebuilds it from a Bundle. The key must be present
 * and non-null.
 */
package app.challenges.program

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments for selected program
 */
internal data class ProgramFragmentArgs(
    val programId: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProgramFragmentArgs {
            // Sets the class loader before reading, so that the bundle can unparcel its values
            // with this app's classes.
            bundle.setClassLoader(ProgramFragmentArgs::class.java.classLoader)
            val programId: String?
            if (bundle.containsKey("programId")) {
                programId = bundle.getString("programId")
                // A key that is present but null and a key that is missing both throw
                // IllegalArgumentException, each with its own message.
                if (programId == null) {
                    throw IllegalArgumentException("Argument \"programId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"programId\" is missing and does not have an android:defaultValue")
            }
            return ProgramFragmentArgs(programId)
        }
    }
}
