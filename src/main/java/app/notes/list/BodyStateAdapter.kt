/*
 * Shows every BodyStatus.ALL entry as a BodyStateViewHolder row, marking a row selected when its
 * code is in selectedStatusIds; each holder gets the constructor callback so taps are reported
 * with a code and a flag.
 */
package app.notes.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.fasting.journal.model.BodyStatus

class BodyStateAdapter(private val updateSelectedStatuses: (Int, Boolean) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val bodyStates = BodyStatus.ALL

    /**
     * Assigning a new list does not redraw rows by itself; the adapter must be notified before the
     * change shows.
     */
    var selectedStatusIds: List<Int> = emptyList()

    override fun getItemCount(): Int = bodyStates.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BodyStateViewHolder(parent, updateSelectedStatuses)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = bodyStates[position]
        val selected = selectedStatusIds.contains(item.code)
        (holder as BodyStateViewHolder).bind(item, selected)
    }
}
