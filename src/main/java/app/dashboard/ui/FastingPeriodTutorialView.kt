/*
 * Full-screen tutorial overlay that consumes every touch and reacts only to taps on its pulsar
 * view. The visible flag gates both the tap handler and fadeOut; BlurSnapshotTask sets it once its
 * fade-in ends. A tap while visible plays haptic feedback and then calls clicked, if set. fadeOut
 * animates alpha to zero over 300 ms, clears the background, then runs the callback; while not
 * visible it does nothing, and the callback never runs.
 */
package app.dashboard.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.challenges.performHapticFeedback
import app.setOnThrottledClickListener
import com.brivirel.fasting.tracker.databinding.FastingPeriodTutorialViewBinding
import com.brivirel.fasting.widget.PulsarView

class FastingPeriodTutorialView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    var visible = false
    var clicked: (() -> Unit)? = null

    val viewBinding: FastingPeriodTutorialViewBinding by lazy(LazyThreadSafetyMode.NONE) {
        FastingPeriodTutorialViewBinding.inflate(LayoutInflater.from(context), this)
    }

    init {
        isClickable = true // consume all touches
        isFocusable = true
        // A hardware layer lets the alpha fades composite the whole overlay as one texture.
        setLayerType(LAYER_TYPE_HARDWARE, null)
        viewBinding.pulsarView.setOnThrottledClickListener { it: PulsarView ->
            if (visible) {
                it.performHapticFeedback()
                clicked?.invoke()
            }
        }
    }

    fun fadeOut(endCallback: () -> Unit) {
        if (visible) {
            animate().alpha(0f)
                .setDuration(300)
                .withEndAction {
                    setBackgroundResource(0)
                    endCallback.invoke()
                }.start()
        }
    }

    companion object
}
