/*
 * Draws the water tracker's thumb as a glass or a bottle whose fill follows progress. Both the
 * progress setter and the useCups setter end by refreshing the front image. useCups also swaps the
 * back image and the mask drawable, rebuilds the mask and sets the bottom padding. Progress is
 * passed straight to the masked frame, and only values above 0.99 switch the front image to its
 * lemon variant.
 */
package com.brivirel.fasting.tracker.dashboard.widget.water

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.brivirel.fasting.tracker.databinding.WaterTrackerThumbBinding
import com.dailyburn.fasting.tracker.R

class Thumb @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attributeSet, defStyleAttr) {

    val viewBinding by lazy(LazyThreadSafetyMode.NONE) {
        WaterTrackerThumbBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * No range is enforced here; the value is handed unchanged to the masked frame.
     */
    var progress: Float = 0f
        set(value) {
            field = value
            updateThumbImage()
            viewBinding.maskedFrame.setProgress(value)
        }

    /**
     * The initial true does not run the setter, so the layout's own drawables stay in place until
     * useCups is first assigned.
     */
    var useCups = true
        set(value) {
            field = value
            if (value) {
                viewBinding.ivWhiteBack.setImageResource(R.drawable.ic_glass_white_background)
                viewBinding.maskedFrame.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_mask_water_glass))
                // rebuild the mask from the newly set drawable
                viewBinding.maskedFrame.applyMask(viewBinding.maskedFrame.createMask(viewBinding.maskedFrame.drawableMask))
                viewBinding.ivWhiteBack.setPadding(0, 0, 0, 0)
                viewBinding.ivGlassFront.setPadding(0, 0, 0, 0)
            } else {
                viewBinding.ivWhiteBack.setImageResource(R.drawable.ic_bottle_white_background)
                viewBinding.maskedFrame.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_mask_water_bottle))
                viewBinding.maskedFrame.applyMask(viewBinding.maskedFrame.createMask(viewBinding.maskedFrame.drawableMask))
                // The bottle raises the back and front images by bottlePadding from the bottom,
                // and the cup branch clears that padding.
                viewBinding.ivWhiteBack.setPadding(0, 0, 0, bottlePadding)
                viewBinding.ivGlassFront.setPadding(0, 0, 0, bottlePadding)
            }
            updateThumbImage()
        }

    /**
     * Read from resources on first use, which is the first time useCups is set to false.
     */
    private val bottlePadding by lazy { resources.getDimensionPixelSize(R.dimen.dp14) }

    private fun updateThumbImage() {
        val imageRes =
            if (progress > 0.99f) {
                if (useCups) R.drawable.ic_glass_lemon else R.drawable.ic_bottle_lemon
            } else {
                if (useCups) R.drawable.ic_glass else R.drawable.ic_bottle
            }
        viewBinding.ivGlassFront.setImageResource(imageRes)
    }
}
