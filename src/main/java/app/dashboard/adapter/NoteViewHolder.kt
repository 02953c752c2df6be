/*
 * View holder for a note card. The edit button sends selectedNoteId to navigateNotes. The statuses
 * list is laid out as non-scrolling horizontal chips, spaced on both axes by the item_space
 * dimension. Nothing here assigns selectedNoteId, so the binder must set it, otherwise the
 * callback receives -1.
 */
package app.dashboard.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration
import com.brivirel.fasting.tracker.databinding.ItemNoteBinding
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.dailyburn.fasting.tracker.R
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

class NoteViewHolder(
    parent: ViewGroup,
    private val navigateNotes: (Long) -> Unit
) : BindingViewHolder<ItemNoteBinding>(
    ItemNoteBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
    )
) {

    private val spacingDecoration: SpacingItemDecoration
    var selectedNoteId = -1L
    private val layoutManager: ChipsLayoutManager

    init {
        viewBinding.editButton.setOnClickListener {
            navigateNotes(selectedNoteId)
        }
        val res = viewBinding.root.resources
        val offset = res.getDimensionPixelOffset(R.dimen.item_space)
        spacingDecoration = SpacingItemDecoration(offset, offset)

        layoutManager =
            ChipsLayoutManager.newBuilder(viewBinding.root.context)
                .setScrollingEnabled(false)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .build()

        viewBinding.statuses.addItemDecoration(spacingDecoration)
        viewBinding.statuses.layoutManager = layoutManager
    }

    companion object {
        /**
         * This formatter is shared by every instance and exposed to Java as a static field. Its
         * locale is fixed when the class loads; in an English locale it formats like "Mar 05,
         * 02:30 PM".
         */
        @JvmField
        val dateFormatter = DateTimeFormatter.ofPattern("MMM dd, hh:mm a", Locale.getDefault())
    }

}
