/*
 * Base activity that forwards inset changes to whichever fragment a subclass reports as current. A
 * null fragment, or one that is not a SupportFragmentInset, receives nothing.
 */
package app.swipe

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.ui.util.InsetsListener
import app.ui.util.VerticalInset
import com.brivirel.fasting.tracker.base.SupportFragmentInset

abstract class InsetActivity : AppCompatActivity(), InsetsListener {
    override var insets: VerticalInset = VerticalInset.empty()

    override fun onInsetsChanged(statusBarSize: Int, navigationBarSize: Int, hasKeyboard: Boolean) {
        (getCurrentFragment() as? SupportFragmentInset<*>)?.applyInsets(
            statusBarSize,
            navigationBarSize,
            hasKeyboard
        )
    }

    abstract fun getCurrentFragment(): Fragment?
}
