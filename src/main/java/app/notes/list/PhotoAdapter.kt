/*
 * Shows photo Uris through ListAdapter, diffed by PhotoDiffCallback; each PhotoViewHolder gets two
 * position callbacks that turn a position back into its Uri, one for delete and one for open.
 */
package app.notes.list

import android.net.Uri
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class PhotoAdapter(
    val onDelete: (Uri) -> Unit,
    val openPhoto: (Uri) -> Unit
) : ListAdapter<Uri, RecyclerView.ViewHolder>(PhotoDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PhotoViewHolder(parent, { position ->
            if (position >= 0 && itemCount > position) {
                val data = getItem(position)
                onDelete(data)
            }
        }) { position ->
            if (position >= 0 && itemCount > position) {
                val data = getItem(position)
                openPhoto(data)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as PhotoViewHolder
        val data = getItem(position)
        holder.bind(data)
    }
}
