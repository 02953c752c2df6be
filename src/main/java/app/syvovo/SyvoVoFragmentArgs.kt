/*
 * Holds the window id for the details screen and rebuilds it from a navigation bundle. It throws
 * when the key is absent.
 */
package app.syvovo

import android.os.Bundle
import androidx.navigation.NavArgs

data class SyvoVoFragmentArgs(
  val windowId: Long
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SyvoVoFragmentArgs {
      bundle.classLoader = SyvoVoFragmentArgs::class.java.classLoader
      val windowId : Long
      // The key is checked first because getLong returns 0 for a missing key rather than failing.
      if (bundle.containsKey("window_id")) {
        windowId = bundle.getLong("window_id")
      } else {
        throw IllegalArgumentException("Required argument \"window_id\" is missing and does not have an android:defaultValue")
      }
      return SyvoVoFragmentArgs(windowId)
    }
  }
}
