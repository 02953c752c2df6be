/*
 * A ConstraintLayout that inflates its own binding and lets callers set the text and click action
 * of three buttons: positive, negative and neutral.
 */
package app.dashboard.bubble

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brivirel.fasting.tracker.databinding.ViewStartEarlierBinding

class StartEarlierLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * Inflated on first access, with the inflated views attached to this layout; NONE skips
     * locking, so access must stay on one thread.
     */
    val viewBinding by lazy(LazyThreadSafetyMode.NONE) {
        ViewStartEarlierBinding.inflate(LayoutInflater.from(context), this)
    }

    fun setPositiveButton(text: String, action: () -> Unit) = setButton(viewBinding.positive, text, action)

    fun setNegativeButton(text: String, action: () -> Unit) = setButton(viewBinding.negative, text, action)

    fun setNeutralButton(text: String, action: () -> Unit) = setButton(viewBinding.neutral, text, action)

    private fun setButton(button: TextView, text: String, action: () -> Unit) {
        button.text = text
        // Replaces any earlier listener on this button, so the latest call wins.
        button.setOnClickListener { action() }
    }

}
