/*
 * Base dialog that fills the screen with a transparent window and stores the latest status bar,
 * navigation bar and keyboard insets for subclasses to read through insets.
 */
package app.debug.support

import android.os.Bundle
import android.view.ViewGroup
import app.challenges.setDialogWindowTransparency
import app.ui.util.InsetsListener
import app.ui.util.VerticalInset
import com.dailyburn.fasting.tracker.R

abstract class FullScreenDialog(activity: androidx.appcompat.app.AppCompatActivity) : androidx.appcompat.app.AlertDialog(activity, R.style.FullScreenDialogStyle), InsetsListener {

    /**
     * Holds the empty value until onInsetsChanged is first called.
     */
    override var insets: VerticalInset = VerticalInset.empty()

    override fun onInsetsChanged(statusBarSize: Int, navigationBarSize: Int, hasKeyboard: Boolean) {
        insets = VerticalInset(statusBarSize, navigationBarSize, hasKeyboard)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDialogWindowTransparency(this)
    }

    override fun onStart() {
        super.onStart()
        // Both window calls run after super.onStart on each start, so the window is transparent
        // and spans the full width and height.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

}
