/*
 * Base class for dialog fragments shown full screen. The created dialog's window is stretched to
 * match its parent in both directions and passed to setDialogWindowTransparency. The theme comes
 * from R.style.FullScreenDialogFragment, and each inset change replaces insets with the new bar
 * sizes and keyboard flag.
 */
package com.brivirel.fasting.tracker.support

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.challenges.setDialogWindowTransparency
import app.ui.util.InsetsListener
import app.ui.util.VerticalInset
import com.dailyburn.fasting.tracker.R

abstract class FullscreenDialogFragment : DialogFragment(), InsetsListener {

    /**
     * Holds VerticalInset.empty() until onInsetsChanged runs for the first time.
     */
    override var insets: VerticalInset = VerticalInset.empty()

    override fun onInsetsChanged(statusBarSize: Int, navigationBarSize: Int, hasKeyboard: Boolean) {
        insets = VerticalInset(statusBarSize, navigationBarSize, hasKeyboard)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setDialogWindowTransparency(this@FullscreenDialogFragment)
        }
    }

    override fun getTheme() = R.style.FullScreenDialogFragment
}
