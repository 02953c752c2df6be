/*
 * A digest row that sets its image, name and inverted flag from layout attributes, then shows a
 * title and a change value colored red or green by sign.
 */
package com.brivirel.fasting.tracker.stats.digest

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.config.isNegative
import app.fasting.onboarding.ThemeStyleables
import com.brivirel.fasting.tracker.databinding.DigestViewItemBinding
import com.dailyburn.fasting.tracker.R

class DigestViewItem @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * Set only from the layout attribute in init, so every later change value is colored using the
     * same flag.
     */
    private var inverted = false

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        DigestViewItemBinding.inflate(LayoutInflater.from(context), this)
    }

    fun getViewBinding(): ViewBinding {
        return binding
    }

    init {
        // Attribute index 0 gives the image, 2 the name string resource and 1 the inverted flag,
        // and recycle runs in finally even if a lookup throws.
        context.theme?.obtainStyledAttributes(
            attributeSet,
            ThemeStyleables.buttonAttrs,
            0, 0
        )?.apply {

            try {
                setImageRes(getResourceId(0, 0))

                name = this@DigestViewItem.resources.getString(getResourceId(2, 0))
                inverted = getBoolean(1, false)
            } finally {
                recycle()
            }
        }
    }

    var name = ""
        set(value) {
            field = value
            binding.tvName.text = value
        }

    var title = ""
        set(value) {
            field = value
            binding.tvTitle.text = value
        }

    var changes = ""
        set(value) {
            field = value
            binding.tvChanges.apply {
                text = value
                // Red when isNegative() and the inverted flag differ, so a negative value on a
                // normal item is red, while a negative value on an inverted item is green.
                val isNegative = value.isNegative().let {
                    // an inverted item flips which sign is shown as bad
                    val mayNegative = inverted.not()
                    (mayNegative && it) || (mayNegative.not() && it.not())
                }
                setTextColor(
                    if (isNegative) {
                        this@DigestViewItem.context.getColor(R.color.weightRed)
                    } else {
                        this@DigestViewItem.context.getColor(R.color.weightGreen)
                    }
                )
            }

        }

    /**
     * A missing image attribute yields resource id 0 here.
     */
    private fun setImageRes(value: Int) {
        binding.ivBack.setImageResource(value)
    }
}
