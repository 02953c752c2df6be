/*
 * A full-size frame that inflates a give-up confirmation layout, can take its subtitle from an XML
 * attribute, and reports which of its two buttons was tapped. The lazy binding is first read
 * during init, so the layout is inflated while the view is constructed.
 */
package app.challenge.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.StringRes
import app.fasting.onboarding.ThemeStyleables
import com.brivirel.fasting.tracker.databinding.ChallengeGiveUpPrevBinding

class ChallengeGiveUpView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    i: Int = 0
) : FrameLayout(context, attributeSet, i) {
    val viewBinding by lazy(LazyThreadSafetyMode.NONE) { ChallengeGiveUpPrevBinding.inflate(LayoutInflater.from(context), this) }

    init {
        layoutParams = MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        context.theme?.obtainStyledAttributes(attributeSet, ThemeStyleables.dividerAttrs, 0, 0)?.run {
            try {
                // Index 0 is the first entry of the styleable array; when the attribute is absent,
                // getString yields null and the subtitle shows no text.
                viewBinding.subtitle.text = getString(0)
            } finally {
                // Recycling in finally returns the typed array even if setting the text throws.
                recycle()
            }
        }
    }

    /**
     * One callback serves both buttons, receiving this view plus true for give up or false for
     * cancel.
     */
    fun setCallback(callback: (ChallengeGiveUpView, Boolean) -> Unit) {
        viewBinding.giveUpButton.setOnClickListener {
            callback(this, true)
        }
        viewBinding.cancelButton.setOnClickListener {
            callback(this, false)
        }
    }

    fun setText(@StringRes resId: Int) {
        viewBinding.subtitle.setText(resId)
    }

    fun setText(message: String) {
        viewBinding.subtitle.text = message
    }
}
