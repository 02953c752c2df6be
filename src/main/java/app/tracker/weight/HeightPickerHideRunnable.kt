/*
 * Hides the dialog's height picker and shows the main view again, fading it to full opacity over
 * 300 ms with no start delay.
 */
package app.tracker.weight

import android.view.View

internal class HeightPickerHideRunnable(
    private val outer: HeightPickerOuter
) : Runnable {
    override fun run() {
        outer.dialog.viewBinding.heightPicker.visibility = View.GONE
        outer.dialog.viewBinding.mainView.visibility = View.VISIBLE
        outer.dialog.viewBinding.mainView.animate()
            .alpha(1f)
            .setStartDelay(0)
            .setDuration(300)
            .start()
    }
}
