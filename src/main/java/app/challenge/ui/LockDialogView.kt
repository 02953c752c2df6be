/*
 * A ConstraintLayout that inflates the lock dialog layout into itself during construction and
 * exposes a binding over those views.
 */
package app.challenge.ui

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.brivirel.fasting.tracker.databinding.LockDialogViewBinding
import com.dailyburn.fasting.tracker.R

class LockDialogView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Must stay above viewBinding, because Kotlin runs init blocks and property initializers in
     * source order.
     */
    init {
        inflate(context, R.layout.lock_dialog_view, this)
    }

    // Bound after the layout is inflated above, so the views exist.
    val viewBinding = LockDialogViewBinding.bind(this)

}
