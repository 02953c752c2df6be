/*
 * Renders a selectable tile for one water container size, glass or bottle, chosen from a layout
 * attribute when the view is built. The init block resolves the tare, sets the icon and title, and
 * makes the tile clickable. Callers then set unitMl to fill in the subtitle, and selection toggles
 * a checkmark.
 */
package com.brivirel.fasting.tracker.water

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.fasting.onboarding.ThemeStyleables
import com.brivirel.fasting.tracker.databinding.WaterTareViewBinding
import com.dailyburn.fasting.tracker.R
import kotlin.LazyThreadSafetyMode.NONE

class WaterTareView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle), ViewBindingOwner {

    /**
     * Inflated on first access without synchronization, and attached to this view as its parent.
     */
    override val viewBinding: WaterTareViewBinding by lazy(NONE) {
        WaterTareViewBinding.inflate(LayoutInflater.from(context), this)
    }

    private lateinit var tare: Tare

    init {
        setBackgroundResource(R.drawable.water_tare_selector)
        context.theme?.also { theme ->
            theme.obtainStyledAttributes(
                attributeSet,
                ThemeStyleables.listAttrs,
                0,
                0
            ).apply {
                try {
                    val tareValue = getInt(
                        0,
                        Tare.Glass.value
                    )

                    // Only an exact 250 gives Glass. Any other stored value, 500 or otherwise,
                    // gives Bottle, while a missing attribute falls back to Glass through the
                    // default.
                    tare = if (tareValue == Tare.Glass.value) {
                        Tare.Glass
                    } else {
                        Tare.Bottle
                    }
                } finally {
                    // Recycling in finally returns the TypedArray even if reading the attribute
                    // throws.
                    recycle()
                }
            }
        }

        when (tare) {
            Tare.Glass -> {
                viewBinding.ivImage.setImageResource(R.drawable.ic_glass)
                viewBinding.tvTitle.setText(R.string.water_settings_glass)
            }
            Tare.Bottle -> {
                viewBinding.ivImage.setImageResource(R.drawable.ic_bottle)
                viewBinding.tvTitle.setText(R.string.water_settings_bottle)
            }
        }

        isSelected = false
        isClickable = true
        isFocusable = true
    }

    // Initialized after the init block without going through the setter, so the subtitle is not filled in here
    var unitMl: Boolean = true
        set(value) {
            field = value

            // In millilitres the tare value prints directly, so a glass shows 250. Otherwise a
            // glass counts as 8 fluid ounces and a bottle as double that, so a bottle shows 16.
            val subtitle = if (value) {
                "${tare.value}${resources.getString(R.string.ml)}"
            } else {
                val ozInTare = 8f * if (tare == Tare.Glass) 1f else 2f
                "${ozInTare.toInt()}${resources.getString(R.string.fl)}"
            }

            viewBinding.tvSubtitle.text = subtitle
        }

    override fun setSelected(selected: Boolean) {
        // The checkmark follows the flag before the platform state changes, and GONE frees its
        // space when the tile is unselected.
        viewBinding.ivCheckmark.visibility = if (selected) View.VISIBLE else View.GONE
        super.setSelected(selected)
    }

    enum class Tare(val value: Int) {
        Glass(250),
        Bottle(500)
    }
}
