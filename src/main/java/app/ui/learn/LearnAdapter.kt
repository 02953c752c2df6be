/*
 * Shows learn cards in a ListAdapter whose items are diffed by LearnDiffCallback, and builds the
 * same view holder for banners and regular entries. Binding fills in the title, colours the bullet
 * characters in the body and sets the expansion state from item.selected. A selected regular item
 * shows the expanded group, the full body and a read-less label. An unselected one clamps the body
 * to two lines. Clicks come back from the holder as positions, and the adapter passes the flipped
 * selected flag, the item id and the position to the clicked callback, leaving the list update to
 * the caller.
 */
package app.ui.learn

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.data.repository.LearnDataHolder
import com.dailyburn.fasting.tracker.R

class LearnAdapter(private val clicked: (showExpandedDetails: Boolean, adapterId: Int, holderAdapterPosition: Int) -> Unit) :
    ListAdapter<LearnDataHolder, LearnViewHolder>(
        LearnDiffCallback()
    ) {
    /**
     * Banners get their own view type even though onCreateViewHolder ignores it, so RecyclerView
     * keeps banner views and regular views in separate recycling pools.
     */
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position).dataItem.isBanner) ITEM_VIEW_BANNER_TYPE else ITEM_VIEW_TYPE
    }

    override fun onBindViewHolder(holder: LearnViewHolder, position: Int) {
        val item: LearnDataHolder = getItem(position)
        holder.viewBinding.apply {
            titleText.text = item.dataItem.title
            val text = item.dataItem.text
            val color = holder.itemView.context.getColor(R.color.weightGreen)
            // colour every bullet character of the text
            val spannable = SpannableString(text)
            // Each index that holds the bullet character gets its own one-character span; in a
            // text whose first character is the bullet, only index 0 is coloured.
            text.mapIndexed { index, char -> if (char == '\u25CF') index else null }
                .filterNotNull()
                .forEach { spannable.setSpan(ForegroundColorSpan(color), it, it + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            bodyText.text = spannable

            // Banners never show the expanded group, whatever their selected flag.
            expandedVisibilityGroup.visibility =
                if (item.dataItem.isBanner || !item.selected) View.GONE else View.VISIBLE

            readMoreText.run {
                if (item.dataItem.isBanner) {
                    setText(R.string.learn_subs_cell_button)
                } else {
                    setText(
                        if (item.selected) R.string.learn_button_read_less
                        else R.string.learn_button_read_more
                    )
                }
            }

            // Banners always show the whole body, while regular items show two lines until they
            // are selected.
            bodyText.maxLines = if (item.selected || item.dataItem.isBanner) Int.MAX_VALUE else 2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LearnViewHolder =
        LearnViewHolder(parent, ::click)

    /**
     * The callback receives the state the item should move to, not its current one, so a selected
     * item reports false.
     */
    private fun click(position: Int) {
        val item: LearnDataHolder = getItem(position)
        val showExpandedDetails = !item.selected
        clicked(showExpandedDetails, item.dataItem.id, position)
    }

    companion object {
        const val ITEM_VIEW_TYPE = 0
        const val ITEM_VIEW_BANNER_TYPE = 1
    }
}
