/*
 * Common view holder base for both picker tiles, typed by their binding.
 */
package app.ui.picker

import androidx.viewbinding.ViewBinding

abstract class PickerViewHolder<T : ViewBinding>(binding: T) : app.ui.util.BindingViewHolder<T>(binding)
