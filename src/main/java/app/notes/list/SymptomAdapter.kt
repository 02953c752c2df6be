/*
 * Shows every MealsCount.ALL entry as a BodyStateListHolder row, with one selected code held in
 * selectedId; taps are passed on to the constructor callback.
 */
package app.notes.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.fasting.journal.model.MealsCount

class SymptomAdapter(private val updateSelectedStatuses: (Int, Boolean) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val symptoms = MealsCount.ALL

    /**
     * With the starting value 0, no row shows as selected unless some entry's code is 0.
     */
    var selectedId: Int = 0

    override fun getItemCount(): Int = symptoms.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BodyStateListHolder(parent, updateSelectedStatuses)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = symptoms[position]
        val isSelected = selectedId == item.code
        (holder as BodyStateListHolder).bind(item, isSelected)
    }
}
