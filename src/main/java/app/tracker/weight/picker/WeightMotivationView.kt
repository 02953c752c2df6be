package app.tracker.weight.picker

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.brivirel.fasting.data.model.Motivation
import com.brivirel.fasting.tracker.databinding.WeightMotivationViewBinding

/**
 * The card that praises a weight just logged: shown at the bottom of the given root, it slides
 * away on continue, which runs the listener.
 */
class WeightMotivationView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {

    val viewBinding: WeightMotivationViewBinding = WeightMotivationViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        layoutParams = CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply { gravity = Gravity.BOTTOM }
    }

    fun show(root: ViewGroup, motivation: Motivation, listener: () -> Unit) {
        viewBinding.ivTitle.setImageResource(motivation.drawable)
        viewBinding.tvTitle.setText(motivation.title)
        viewBinding.tvDescr.setText(motivation.descr)
        viewBinding.btnContinue.setOnClickListener {
            listener()
            hideWithAnimation(null)
        }
        root.addView(this)
        alpha = 0f
        animate().alpha(1f).setDuration(300).start()
    }

    /**
     * Fades the card out and removes it; onEnd runs once it is gone.
     */
    fun hideWithAnimation(onEnd: (() -> Unit)?) {
        animate().alpha(0f).setDuration(300).withEndAction {
            (parent as? ViewGroup)?.removeView(this)
            onEnd?.invoke()
        }.start()
    }
}
