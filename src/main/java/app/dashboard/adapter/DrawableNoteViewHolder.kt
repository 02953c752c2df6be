/*
 * Holds one drawable note row, inflated unattached because RecyclerView attaches item views
 * itself.
 */
package app.dashboard.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.brivirel.fasting.tracker.databinding.NoteDrawableListItemBinding

class DrawableNoteViewHolder(parent: ViewGroup) : app.ui.util.BindingViewHolder<NoteDrawableListItemBinding>(
    NoteDrawableListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
)
