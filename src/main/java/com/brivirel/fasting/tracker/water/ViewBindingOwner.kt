package com.brivirel.fasting.tracker.water

import androidx.viewbinding.ViewBinding

/**
 * A view that inflates its layout into itself and exposes the binding.
 */
interface ViewBindingOwner {
    val viewBinding: ViewBinding
}
