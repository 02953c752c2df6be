/*
 * Timeline card for one note. Bind fills the views from the item and records the note id, which
 * the edit button later hands to navigateNotes. The statuses list gets its chips layout and
 * spacing once in init, while each bind swaps in new adapters.
 */
package app.dashboard.periods

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.challenges.dpToPx
import app.dashboard.adapter.DrawableNoteAdapter
import app.dashboard.adapter.NoteStatusAdapter
import app.fasting.dashboard.timeline.TimelineItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration
import com.brivirel.fasting.tracker.databinding.ItemNoteBinding
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.dailyburn.fasting.tracker.R
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

class NoteViewHolder(
        parent: ViewGroup, val navigateNotes: (noteId: Long) -> Unit)
    : UnbindableViewHolder<ItemNoteBinding>(
        ItemNoteBinding.inflate(LayoutInflater.from(parent.context), parent, false)) {

    companion object {
        /**
         * One formatter is shared by all holders; it is 12-hour with AM/PM and fixed to the
         * default locale when the class loads.
         */
        @JvmField
        val dateFormatter: DateTimeFormatter = DateTimeFormatter
                .ofPattern("MMM dd, hh:mm a", Locale.getDefault())
    }

    /**
     * The id stays -1 until the first bind, so a tap on edit before then passes -1.
     */
    var selectedNoteId: Long = -1
    val itemSpacing =  binding.root.resources.getDimensionPixelOffset(R.dimen.item_space)
    val spacingDecoration = SpacingItemDecoration(itemSpacing, itemSpacing)
    /**
     * Chips flow horizontally, and scrolling is switched off on the built manager.
     */
    val layoutManager: ChipsLayoutManager = ChipsLayoutManager.newBuilder(binding.root.context)
            .run {
                setOrientation(ChipsLayoutManager.HORIZONTAL)
                build()
            }
            .apply { setScrollingEnabled(false) }

    init {
        binding.apply {
            editButton.setOnClickListener {
                navigateNotes(selectedNoteId)
            }
        }
        binding.statuses.apply {
            // The decoration is added only here; adding it in bind would stack another one on
            // every rebind.
            addItemDecoration(spacingDecoration)
            layoutManager = this@NoteViewHolder.layoutManager
        }
    }

    /**
     * As the dashboard's note card: date, text, the first photo (with the marker of more), moods
     * and statuses.
     */
    fun bind(item: TimelineItem.NoteItem) = with(binding) {
        selectedNoteId = item.noteId
        date.text = item.note.time?.format(dateFormatter)
        note.text = item.note.text
        val url = item.note.photos.firstOrNull()
        // The marker for more photos appears only with two or more photos.
        photos.isGone = item.note.photos.size <= 1
        photo.isVisible = url != null
        // When a photo is shown, the text view stays even if the text is blank.
        note.isGone = url == null && item.note.text.isBlank()
        if (url != null) {
            // The photo loads at a fifth of the view's size, center-cropped, with a corner radius
            // of dpToPx(16f) pixels.
            Glide.with(photo).load(url).sizeMultiplier(0.2f)
                .transform(CenterCrop(), RoundedCorners(photo.resources.dpToPx(16f).toInt())).into(photo)
        }
        moodsMeals.adapter = DrawableNoteAdapter(item.note.moodResIds)
        statuses.adapter = NoteStatusAdapter(item.note.previewItems)
    }
}
