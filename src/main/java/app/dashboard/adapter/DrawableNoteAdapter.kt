/*
 * Shows one image row per drawable resource id in the given list, in list order.
 */
package app.dashboard.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class DrawableNoteAdapter(private val drawableIds: List<Int>) : RecyclerView.Adapter<DrawableNoteViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrawableNoteViewHolder = DrawableNoteViewHolder(parent)

    override fun onBindViewHolder(holder: DrawableNoteViewHolder, position: Int) {
        // The position indexes the list directly, so the count and the ids always come from the
        // same list.
        val drawableId = drawableIds[position]
        holder.viewBinding.rootView.setImageResource(drawableId)
    }

    override fun getItemCount(): Int = drawableIds.size


}
