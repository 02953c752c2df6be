/*
 * Picker grid tile that shows the camera icon and passes taps to the given listener, reusing the
 * image tile layout.
 */
package app.ui.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brivirel.fasting.tracker.databinding.ItemPickerImageTileBinding
import com.dailyburn.fasting.tracker.R

class CameraTileViewHolder(
    parent: ViewGroup,
    cameraTileOnClickListener: View.OnClickListener?
) : PickerViewHolder<ItemPickerImageTileBinding>(
    ItemPickerImageTileBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
) {

    init {
        // The layout's root is the image view itself, so the icon and the listener are both set on
        // it.
        binding.root.setImageResource(R.drawable.ic_camera)
        binding.root.setOnClickListener(cameraTileOnClickListener)
    }

}
