/*
 * A placeholder panel for a chart, exposing its plus button and filling a title and a subtitle
 * from layout attributes.
 */
package com.brivirel.fasting.tracker.stats.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.fasting.onboarding.ThemeStyleables
import com.brivirel.fasting.tracker.databinding.NoteChartFamilyPlaceholderBinding

class NoteChartFamilyPlaceholder @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        NoteChartFamilyPlaceholderBinding.inflate(LayoutInflater.from(context), this)
    }

    fun getViewBinding(): ViewBinding {
        return binding
    }

    /**
     * Reading the binding here inflates the layout while properties are being initialized, before
     * the init block runs.
     */
    val button = binding.btnPlus

    /**
     * Declared before init, so this null initializer runs first and does not overwrite the value
     * init assigns.
     */
    var title: String? = null
        set(value) {
            field = value
            binding.tvTitle.text = value
        }

    var subtitle: String? = null
        set(value) {
            field = value
             binding.tvDescr.text = value
        }

    init {
        context.theme?.obtainStyledAttributes(
                attributeSet,
                ThemeStyleables.switchAttrs,
                0, 0
        )?.apply {

            try {
                // Title comes from attribute index 1 and subtitle from index 0, and an absent
                // attribute gives null, which clears that text.
                title = getString(1)
                subtitle = getString(0)
            } finally {
                recycle()
            }
        }
    }
}
