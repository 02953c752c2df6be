/*
 * Navigation arguments for a dialog, carrying one required Int id that fromBundle reads back out
 * of a Bundle.
 */
package app.debug.support

import android.os.Bundle
import androidx.navigation.NavArgs

data class WeightMotivationDebugDialogArgs(
    val id: Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WeightMotivationDebugDialogArgs {
            bundle.classLoader = WeightMotivationDebugDialogArgs::class.java.classLoader
            val __id : Int
            // getInt returns 0 for a missing key, so presence is checked first and a missing id
            // throws IllegalArgumentException.
            if (bundle.containsKey("id")) {
                __id = bundle.getInt("id")
            } else {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }
            return WeightMotivationDebugDialogArgs(__id)
        }
    }
}
