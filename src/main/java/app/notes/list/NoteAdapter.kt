/*
 * Drives the note editor as a RecyclerView of six fixed sections, each backed by a mutable
 * NoteSelection. Holders edit their selection in place and call updatePosition, which rebinds that
 * row and reports a freshly built Note through onNoteChanged. buildNoteData and addPhoto read
 * sections by fixed index, 0 through 5: moods, body status, meal count, snacks, meal type, then
 * text and photos.
 */
package app.notes.list

import android.net.Uri
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.fasting.journal.model.Note
import app.fasting.journal.model.NoteSelection
import com.brivirel.fasting.tracker.databinding.BodyNoteItemBinding
import com.brivirel.fasting.tracker.databinding.TextPhotoNoteItemBinding
import com.dailyburn.fasting.tracker.R
import org.threeten.bp.LocalDateTime
import java.security.InvalidParameterException

class NoteAdapter(
    private val requestPhotoPicker: () -> Unit,
    private val openPhoto: (Uri) -> Unit,
    private val onNoteChanged: (Note) -> Unit,
) : RecyclerView.Adapter<BindingItemViewHolder<*, *>>() {

    /**
     * The index casts in buildNoteData and addPhoto need this order. A different order throws
     * ClassCastException.
     */
    var items = NoteSelection.ALL

    override fun getItemCount(): Int = items.size

    /**
     * Each section's viewType selects its holder class in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onBindViewHolder(holder: BindingItemViewHolder<*, *>, position: Int) {
        // Each branch casts the holder to the class onCreateViewHolder made for that view type.
        val item = items[position]
        when (item) {
            is NoteSelection.SelectedMoods -> {
                (holder as MoodHolder).run {
                    bind(item)
                    moodAdapter.selectedMoodIds = item.selectedMoodIds
                    moodAdapter.notifyDataSetChanged()
                }
            }
            is NoteSelection.SelectedIdsWithText -> {
                (holder as BodyNoteViewHolder).run {
                    val binding = (holder as BindingItemViewHolder<BodyNoteItemBinding, NoteSelection.SelectedIdsWithText>)
                        .viewBinding
                    // The watcher is removed while setText runs, so rebinding does not report the
                    // programmatic text as a user edit. It is added back afterwards.
                    binding.etNote.removeTextChangedListener(textWatcher)
                    bind(item)
                    statusAdapter.selectedStatusIds = item.selectedIds
                    statusAdapter.notifyDataSetChanged()

                    binding.etNote.setText(data.additionalText)
                    updateEmptyState(data.additionalText)
                    binding.etNote.addTextChangedListener(textWatcher)
                }
            }
            is NoteSelection.MealCountSelection -> {
                (holder as MealsCountHolder).run {
                    bind(item)
                    mealsCountAdapter.run {
                        selectedId = item.selectedMealCountTypeId
                        notifyDataSetChanged()
                    }
                }
            }
            is NoteSelection.SnackCountSelection -> {
                (holder as SnacksNoteViewHolder).run {
                    bind(item)
                    // Box index is checked when snackCount > index. For example, snackCount 2
                    // checks boxes 0 and 1.
                    checkBoxes.forEachIndexed { index, checkbox ->
                        checkbox.isChecked = (item.snackCount > index)
                        // The listener is detached while the state is set, so binding does not
                        // report a change.
                        materialCheckBoxes[index].setOnCheckedChangeListener(null)
                        materialCheckBoxes[index].isChecked = (item.snackCount > index)
                        materialCheckBoxes[index].setOnCheckedChangeListener(checkedChangeListener)

                        if (index < views.size) {
                            // highlight the line between two checked boxes
                            views[index].setBackgroundResource(if (item.snackCount - 1 > index) R.color.colorFastingAccent else R.color.colorFastingAccent20)
                        }
                    }
                }
            }
            is NoteSelection.MealTypeSelection -> {
                (holder as MealsTypeHolder).run {
                    bind(item)
                    val mealTypeViewHolderList = listOf(
                        viewBinding.healthy,
                        viewBinding.mixed,
                        viewBinding.unhealthy,
                    )
                    // zip pairs types with rows by position and stops at the shorter list.
                    moodsList.zip(mealTypeViewHolderList).forEach { (type, holders) ->
                        val isChecked = type.id == item.selectedMealTypeId
                        holders.ivCheckBox.isEnabled = isChecked
                        holders.ivMood.isEnabled = isChecked
                        holders.tvMood.isEnabled = isChecked
                    }
                }
            }
            is NoteSelection.TextAndPhotos -> {
                (holder as TextPhotoNoteViewHolder).run {
                    bind(item)
                    val binding = (holder as BindingItemViewHolder<TextPhotoNoteItemBinding, NoteSelection.TextAndPhotos>)
                        .viewBinding
                    binding.rvPhotos.isVisible = item.photos.isNotEmpty()
                    binding.etNote.removeTextChangedListener(textWatcher)
                    // With 4 or more photos the add button is disabled. With 3 it stays enabled.
                    binding.btnAddPhoto.isEnabled = item.photos.size < 4
                    // A new ArrayList is passed each time, because addPhoto changes photos in
                    // place.
                    photoAdapter.submitList(ArrayList(item.photos))
                    binding.etNote.setText(item.text)
                    binding.etNote.addTextChangedListener(textWatcher)
                }
            }
        }
    }

    /**
     * A photo from the picker joins the text-and-photos section, which is rebound.
     */
    fun addPhoto(uri: Uri) {
        (items[5] as NoteSelection.TextAndPhotos).photos.add(uri)
        // Index 5 is the text-and-photos section.
        updatePosition(5)
    }

    /**
     * The row is rebound first, then the whole note is rebuilt and reported.
     */
    private fun updatePosition(position: Int) {
        notifyItemChanged(position)
        onNoteChanged(buildNoteData())
    }

    private fun buildNoteData(): Note {
        // Every field is read from the live selections, and time is set to the moment of each
        // build.
        return Note(
            photos = (items[5] as NoteSelection.TextAndPhotos).photos,
            text = (items[5] as NoteSelection.TextAndPhotos).text.orEmpty(),
            moodIds = (items[0] as NoteSelection.SelectedMoods).selectedMoodIds,
            bodyStatusIds = (items[1] as NoteSelection.SelectedIdsWithText).selectedIds,
            customBodyStatus = (items[1] as NoteSelection.SelectedIdsWithText).additionalText
                .orEmpty(),
            mealsCountId = (items[2] as NoteSelection.MealCountSelection).selectedMealCountTypeId,
            snacksCount = (items[3] as NoteSelection.SnackCountSelection).snackCount,
            mealsTypeId = (items[4] as NoteSelection.MealTypeSelection).selectedMealTypeId,
            time = LocalDateTime.now()
        )
    }


    /**
     * Each code matches a section's viewType. Any other code throws InvalidParameterException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingItemViewHolder<*, *> = when (viewType) {
        1001 -> MoodHolder(parent, ::updatePosition)

        // The extra callback reports a rebuilt Note without notifyItemChanged, so the row is not
        // rebound.
        1002 -> BodyNoteViewHolder(
            parent,
            ::updatePosition,
            { onNoteChanged(buildNoteData()); })

        1005 -> MealsTypeHolder(parent, ::updatePosition)

        1004 -> SnacksNoteViewHolder(parent, ::updatePosition)

        1003 -> MealsCountHolder(parent, ::updatePosition)

        1006 -> TextPhotoNoteViewHolder(
            parent,
            ::updatePosition,
            requestPhotoPicker,
            openPhoto
        ) { onNoteChanged(buildNoteData()) }

        else -> throw InvalidParameterException("Invalid viewType")
    }
}
