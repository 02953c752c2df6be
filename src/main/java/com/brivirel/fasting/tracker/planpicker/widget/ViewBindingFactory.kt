/*
 * Turns a binding inflate function into a no-argument factory that inflates into the given group
 * using the group's context.
 */
package com.brivirel.fasting.tracker.planpicker.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

class ViewBindingFactory<T : ViewBinding>(
    private val group: ViewGroup,
    private val inflater: (LayoutInflater, ViewGroup) -> T
) : () -> T {


    override fun invoke(): T =
            inflater(LayoutInflater.from(group.context), group)
}
