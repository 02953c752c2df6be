/*
 * Abstract base holder that keeps the item last given to bind in data and carries an Int callback
 * for subclasses.
 */
package app.notes.list

import androidx.viewbinding.ViewBinding
import app.fasting.journal.model.NoteSelection
import app.ui.util.BindingViewHolder

abstract class BindingItemViewHolder<T : ViewBinding, D : NoteSelection>(
    viewBinding: T,
    val updatePosition: (Int) -> Unit
) : BindingViewHolder<T>(viewBinding) {

    /**
     * Reading this before the first bind throws, because it is lateinit.
     */
    lateinit var data: D

    open fun bind(dataItem: D) {
        data = dataItem
    }
}
