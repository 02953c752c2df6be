/*
 * Rebuilds the plan picker's one required string argument, source, from a navigation Bundle, and
 * fails at once if it is missing or null.
 */
package app.fasting.planpicker

import android.os.Bundle
import androidx.navigation.NavArgs

data class PlanPickerFragmentArgs(
  val source: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PlanPickerFragmentArgs {
      // The Bundle's class loader is set to this class's loader before any value is read from it.
      bundle.classLoader = PlanPickerFragmentArgs::class.java.classLoader
      val __source : String?
      if (bundle.containsKey("source")) {
        __source = bundle.getString("source")
        // A key that is present but holds null is rejected the same way as a missing key.
        if (__source == null) {
          throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
      }
      return PlanPickerFragmentArgs(__source)
    }
  }
}
