/*
 * RecyclerView adapter for a photo picker grid: position 0 is the camera tile and every later
 * position shows one Uri from uris, loaded with Glide. Click listeners are passed to view holders
 * only when they are created, so setting them later does not reach existing tiles. Assigning uris
 * makes no notify call.
 */
package app.ui.picker

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

class PhotoPickerAdapter : RecyclerView.Adapter<PickerViewHolder<*>>() {

    companion object {
        /**
         * View type ids; the values only need to differ from each other.
         */
        private const val CAMERA_TILE = 101
        private const val IMAGE_TILE = 103
    }

    val selectedUris = mutableListOf<Uri>()

    var imageTileOnClickListener: View.OnClickListener? = null
    var cameraTileOnClickListener: View.OnClickListener? = null

    var uris: List<Uri> = emptyList()

    // the camera tile comes before the images
    private var headerCount = 1

    override fun getItemCount(): Int {
        // For example, 5 uris give 6 items.
        return headerCount + uris.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            CAMERA_TILE
        } else {
            IMAGE_TILE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickerViewHolder<*> {
        return if (viewType == CAMERA_TILE) {
            CameraTileViewHolder(parent, cameraTileOnClickListener)
        } else {
            ImageTileViewHolder(parent, imageTileOnClickListener)
        }
    }

    override fun onBindViewHolder(holder: PickerViewHolder<*>, position: Int) {
        if (holder is ImageTileViewHolder) {
            // Shifts past the camera tile: position 3 shows uris[2].
            val uri = uris[position - headerCount]
            // The tag lets the shared click listener tell which Uri was tapped.
            holder.itemView.tag = uri
            // thumbnail(0.2F) first shows a copy at a fifth of the size while the full image
            // loads.
            Glide.with(holder.binding.root)
                .load(uri)
                .thumbnail(0.2F)
                .into(holder.binding.root)
        }
    }

}
