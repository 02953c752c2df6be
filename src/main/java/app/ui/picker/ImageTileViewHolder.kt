/*
 * Picker grid tile for one photo. Only the click listener is set here; PhotoPickerAdapter loads
 * the image and tags the view with its Uri on each bind.
 */
package app.ui.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brivirel.fasting.tracker.databinding.ItemPickerImageTileBinding

class ImageTileViewHolder(
    parent: ViewGroup,
    imageTileOnClickListener: View.OnClickListener?
) : PickerViewHolder<ItemPickerImageTileBinding>(
    ItemPickerImageTileBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
) {

    init {
        itemView.setOnClickListener(imageTileOnClickListener)
    }

}
