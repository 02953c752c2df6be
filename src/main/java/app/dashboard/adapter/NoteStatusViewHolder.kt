/*
 * Holds one single-title note status row, inflated from the parent's context without attaching it
 * to the parent.
 */
package app.dashboard.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.brivirel.fasting.tracker.databinding.NoteStatusListItemBinding

class NoteStatusViewHolder(parent: ViewGroup) : app.ui.util.BindingViewHolder<NoteStatusListItemBinding>(
    NoteStatusListItemBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
)
