/*
 * A ConstraintLayout whose layout is inflated into itself the first time viewBinding is read. It
 * also declares the three actions that a fail dialog can report.
 */
package app.challenge.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.brivirel.fasting.tracker.databinding.FailDialogViewBinding

class FailDialogView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Close, restart, or go to the challenge list.
     */
    enum class FailAction {
        OPEN_CHALLENGES, RESTART, CLOSE
    }

    val viewBinding by lazy(LazyThreadSafetyMode.NONE) {
        FailDialogViewBinding.inflate(LayoutInflater.from(context), this)
    }

}
