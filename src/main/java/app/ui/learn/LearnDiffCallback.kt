package app.ui.learn

import androidx.recyclerview.widget.DiffUtil
import app.data.repository.LearnDataHolder

/**
 * Rows are matched by id alone, so a change to selection or text keeps the same row.
 */
class LearnDiffCallback : DiffUtil.ItemCallback<LearnDataHolder>() {
    override fun areItemsTheSame(oldItem: LearnDataHolder, newItem: LearnDataHolder): Boolean =
            // we check only by dataItem id
            oldItem.dataItem.id == newItem.dataItem.id

    // contents are never treated as equal, so matching items are always rebound
    override fun areContentsTheSame(oldItem: LearnDataHolder, newItem: LearnDataHolder): Boolean = false
}
