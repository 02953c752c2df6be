/*
 * Holder that inflates the mood row into the parent without attaching it and keeps the callback
 * that MoodAdapter's click listener calls.
 */
package app.notes.list

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.util.BindingViewHolder
import com.brivirel.fasting.tracker.databinding.NoteMoodListItemBinding

class MoodViewHolder(
    parent: ViewGroup,
    val updateSelectedMood: (Int, Boolean) -> Unit
) : BindingViewHolder<NoteMoodListItemBinding>(
    NoteMoodListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
)
