/*
 * Shows every Mood.ALL entry as a MoodViewHolder row, where several moods can be selected at once
 * through selectedMoodIds; each row's click sends the mood code and the toggled flag to the
 * constructor callback.
 */
package app.notes.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.challenges.performHapticFeedback
import app.fasting.journal.model.Mood

class MoodAdapter(
    private val updateSelectedMood: (Int, Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val moods: List<Mood> = Mood.ALL

    var selectedMoodIds: List<Int> = emptyList()

    override fun getItemCount(): Int = moods.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        MoodViewHolder(parent, updateSelectedMood)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = moods[position]

        val selected = selectedMoodIds.contains(item.code)

        holder as MoodViewHolder

        with(holder.viewBinding) {
            ivMood.setImageResource(item.iconRes)
            tvMood.setText(item.labelRes)

            // Selection is shown only through enabled state: check box, icon and label are enabled
            // together when the mood's code is in selectedMoodIds.
            ivCheckBox.isEnabled = selected
            ivMood.isEnabled = selected
            tvMood.isEnabled = selected
        }

        // The listener captures selected as it was at bind time, so a tap asks for the opposite of
        // what the row showed; the new look appears only after the list is set and the row
        // rebound.
        holder.viewBinding.root.setOnClickListener {
            it.performHapticFeedback()
            holder.updateSelectedMood(item.code, !selected)
        }
    }
}
