/*
 * Renders a gradient trial button whose content and colours come from a Spec. The layout is
 * inflated into this view on the first use of the binding. bind only forwards to applyDescription,
 * which hides the subtitle, sets the title, toggles the right icon and rebuilds the background
 * each time it runs.
 */
package com.brivirel.fasting.tracker.platforms.sos.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.offer.initial.model.Spec
import app.offer.pricing.DiscountCalculator
import com.brivirel.fasting.tracker.platforms.databinding.SosVariantTrialButtonBinding
import com.dailyburn.fasting.tracker.R

internal class TrialButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * NONE skips synchronization, so the first access must happen on one thread, normally the UI
     * thread.
     */
    private val binding: SosVariantTrialButtonBinding by lazy(LazyThreadSafetyMode.NONE) {
        SosVariantTrialButtonBinding.inflate(
            LayoutInflater.from(context),
            this,
        )
    }

    /**
     * Returns the same lazy binding, so the first call also inflates the layout.
     */
    fun getViewBinding(): ViewBinding {
        return binding
    }

    fun bind(
        description: Spec,
        purchaseData: DiscountCalculator?,
        showPrice: Boolean,
        showDrawable: Boolean
    ) {
        applyDescription(description, showDrawable)
    }

    fun applyDescription(description: Spec, showDrawable: Boolean) {
        with(binding.subtitle) {
            isVisible = false
        }

        with(binding.title) {
            // A null or empty label falls back to the sos_continue string.
            text = if (TextUtils.isEmpty(description.label)) {
                context.getString(R.string.sos_continue)
            } else {
                description.label
            }
            isAllCaps = true
            setTextAppearance(R.style.Sos_Initial_TrialButton)
            // This changes the existing layout params in place; the requestLayout call at the end
            // makes the new height take effect.
            layoutParams.height = resources.getDimensionPixelSize(
                R.dimen.sos_initial_trial_button_text_height,
            )
        }

        with(binding.rightImage) {
            visibility = if (showDrawable) View.VISIBLE else View.GONE
        }

        // The colours run left to right through description.left, then description.top in the
        // middle, then description.right. Each one is a colour resource ID resolved by getColor.
        background = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(
                context.getColor(description.left),
                context.getColor(description.top),
                context.getColor(description.right)
            )
        ).apply {
            cornerRadius = resources.getDimension(R.dimen.sos_initial_button_radius)
        }

        foreground = context.getDrawable(R.drawable.selector_trial_button)

        requestLayout()
    }

    /**
     * Only the title changes, and a later applyDescription call overwrites it.
     */
    fun setText(@StringRes text: Int) {
        binding.title.setText(text)
    }

    fun setText(text: String) {
        binding.title.text = text
    }
}
