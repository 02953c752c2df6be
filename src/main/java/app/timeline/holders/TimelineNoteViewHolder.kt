/*
 * Shows one note in the timeline: its date, text, first photo with a marker for more photos, and
 * chip-style lists of moods or meals and of statuses. Spacing and the chips layout manager are set
 * once in init. bind stores the item for getData and the note id that the edit button passes on.
 */
package app.timeline.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.brivirel.fasting.tracker.databinding.ItemNoteTimelineBinding
import com.dailyburn.fasting.tracker.R
import app.challenges.dpToPx
import app.config.fixMediaUri
import app.timeline.data.TimelineItem
import app.timeline.data.TimelineNoteData
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.dashboard.adapter.DrawableNoteAdapter
import app.dashboard.adapter.NoteStatusAdapter
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

class TimelineNoteViewHolder(parent: ViewGroup, private val navigateNotes: (noteId: Long) -> Unit) :
    DataTimelineHolder<ItemNoteTimelineBinding>(
        ItemNoteTimelineBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) {

    companion object NoteHolderDefaults {

        /**
         * Built once for all holders, using the default locale at class load, e.g. "Mar 05, 02:30
         * PM" in English.
         */
        private val dateFormatter =
            DateTimeFormatter.ofPattern("MMM dd, hh:mm a", Locale.getDefault())

    }

    private var timelineData: TimelineItem? = null
    /**
     * Stays -1 until the first bind, so an edit click before then passes -1.
     */
    private var noteId: Long = -1

    private val itemSpacing = viewBinding.root.resources.getDimensionPixelOffset(R.dimen.item_space)

    private val spacingDecoration = SpacingItemDecoration(itemSpacing, itemSpacing)

    private val layoutManager =
        ChipsLayoutManager.newBuilder(viewBinding.root.context)
            .setScrollingEnabled(false)
            .setOrientation(ChipsLayoutManager.HORIZONTAL)
            .build()

    init {
        viewBinding.apply {
            // The lambda reads noteId at click time, so it follows whichever note was bound last.
            editButton.setOnClickListener { navigateNotes.invoke(noteId) }
            rvStatuses.addItemDecoration(spacingDecoration)
            rvStatuses.layoutManager = layoutManager
        }
    }

    override fun bind(timelineData: TimelineItem) {
        this.timelineData = timelineData
        // Any other item type throws ClassCastException here, after timelineData has already been
        // stored.
        val data = timelineData as TimelineNoteData
        this.noteId = timelineData.itemId.toLong()
        viewBinding.tvDate.text = data.note.time?.format(dateFormatter)
        viewBinding.tvNote.text = data.note.text
        if (data.note.photos.isNotEmpty()) {
            viewBinding.apply {
                // The extra-photos marker shows only with two or more photos.
                ivPhotos.isVisible = data.note.photos.size > 1
                ivPhoto.isVisible = true
                // A thumbnail at 20% size loads first; the image is center-cropped and rounded by
                // 16 dp.
                Glide.with(ivPhoto)
                    .load(data.note.photos.first().fixMediaUri())
                    .thumbnail(0.2f)
                    .transform(
                        CenterCrop(),
                        RoundedCorners(
                            ivPhoto.resources.dpToPx(
                                16f
                            ).toInt()
                        )
                    )
                    .into(ivPhoto)
                // With a photo the text view stays visible even when the text is blank.
                tvNote.isVisible = true
            }
        } else {
            viewBinding.apply {
                ivPhotos.isGone = true
                ivPhoto.isGone = true
                // Without photos, blank text hides the text view entirely.
                tvNote.isGone = data.note.text.isBlank()
            }
        }
        // New adapters are created on every bind rather than updated in place.
        viewBinding.rvMoodsMeals.adapter = DrawableNoteAdapter(data.note.moodResIds)
        viewBinding.rvStatuses.adapter = NoteStatusAdapter(data.note.items)
    }

    override fun getData(): TimelineItem? {
        return timelineData
    }
}
