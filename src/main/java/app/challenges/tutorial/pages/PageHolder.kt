/*
 * Base holder for tutorial pages that exposes an ordered list of step items, which is empty by
 * default.
 */
package app.challenges.tutorial.pages

import androidx.viewbinding.ViewBinding
import app.ui.util.BindingViewHolder

abstract class PageHolder<T : ViewBinding>(viewBinding: T) :
    BindingViewHolder<T>(viewBinding) {
//container with page items
    private val items = ArrayList<PageItem<*>>()
    open fun getItems(): ArrayList<PageItem<*>> = items
}
