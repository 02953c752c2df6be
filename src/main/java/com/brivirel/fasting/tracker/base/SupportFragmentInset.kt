/*
 * Gives fragments the activity's current vertical insets once the view exists, storing them and
 * passing top, bottom and keyboard state to applyInsets.
 */
package com.brivirel.fasting.tracker.base

import android.os.Bundle
import android.view.View
import app.ui.util.InsetsListener
import app.ui.util.VerticalInset
import androidx.viewbinding.ViewBinding

abstract class SupportFragmentInset<T : ViewBinding>(layoutId: Int) :
    BaseFragment<T>(layoutId) {
    var insets: VerticalInset = VerticalInset.empty()

    abstract fun applyInsets(topInset: Int, bottomInset: Int, isKeyboardVisible: Boolean)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the activity doesn't implement InsetsListener or has no insets yet, insets stays
        // empty and applyInsets is not called.
        super.onViewCreated(view, savedInstanceState)
        (activity as? InsetsListener)?.insets?.let { inset ->
            insets = inset
            applyInsets(inset.top, inset.bottom, inset.hasKeyboard)
        }
    }
}
