/*
 * Navigation arguments read from a Bundle. fromBundle demands that the scrollToChallengeId key be
 * present and throws IllegalArgumentException when it is absent, yet the stored value may still be
 * null.
 */
package app.challenges.dialog

import android.os.Bundle

data class ChallengesFragmentArgs(
    val scrollToChallengeId: String?
) : androidx.navigation.NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChallengesFragmentArgs {
            // Setting the class loader first lets the bundle unparcel its values with this class's
            // loader.
            bundle.classLoader = ChallengesFragmentArgs::class.java.classLoader
            val __scrollToChallengeId : String?
            if (bundle.containsKey("scrollToChallengeId")) {
                __scrollToChallengeId = bundle.getString("scrollToChallengeId")
            } else {
                throw IllegalArgumentException("Required argument \"scrollToChallengeId\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return ChallengesFragmentArgs(__scrollToChallengeId)
        }
    }
}
