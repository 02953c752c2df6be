/*
 * Turns the app bar's continuous offset updates into Expanded or Collapsed changes, calling
 * onStateChanged only when the state flips.
 */
package app.debug.support

import com.google.android.material.appbar.AppBarLayout

class AppBarOffsetListener(
        private val onStateChanged: (AppBarState) -> Unit
) : AppBarLayout.OnOffsetChangedListener {

    enum class AppBarState {
        Expanded, Collapsed
    }

    /**
     * Starting at Expanded means no call is made for an initial offset that is already expanded.
     */
    private var currentState = AppBarState.Expanded

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Collapsed only at full scroll, e.g. offset -200 with range 200; any partial scroll
        // counts as Expanded.
        val newState = if(Math.abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {
            AppBarState.Collapsed
        } else {
            AppBarState.Expanded
        }
        if(newState != currentState) {
            onStateChanged(newState)
            currentState = newState
        }
    }

}
