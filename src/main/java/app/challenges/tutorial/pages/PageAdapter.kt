/*
 * RecyclerView adapter for the two tutorial pages. Each position is its own view type, so position
 * 0 always builds StartPageHolder and position 1 always builds FlagPageHolder.
 */
package app.challenges.tutorial.pages

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

//adapter for the tutorial pages; the view type is the page position
class PageAdapter(val showData: ((data: ActionOutData) -> Unit)) :
    RecyclerView.Adapter<PageHolder<*>>() {

    var lastPosition = 0
    lateinit var recyclerView: RecyclerView



    override fun getItemCount() = 2


    override fun getItemViewType(position: Int) = position


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder<*> {
        // Page order is set here. With a count of two, the else branch is reached only if the
        // count or the view types change.
        return when (viewType) {
            //Order is important
            0 ->
                StartPageHolder(parent)
            1 ->
                FlagPageHolder(parent)
            else -> {
                throw IllegalArgumentException("Invalid item view type")
            }
        }
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: PageHolder<*>, position: Int) {
    }
}
