/*
 * A self-removing overlay that plays an animation and fades in two labels as it runs. The update
 * listener maps animation progress to the labels' opacity. The end callback detaches the view from
 * its parent, and a tap cancels the animation and detaches it early. So each instance is meant to
 * be added to a parent, played once and then dropped.
 */
package app.water.ui

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.brivirel.fasting.tracker.databinding.WaterCongratulationsViewBinding

class WaterCongratulationsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * The first access is in init, so the layout inflates into this view during construction. NONE
     * skips locking, so it should only be touched from the UI thread.
     */
    val viewBinding by lazy(LazyThreadSafetyMode.NONE) {
        WaterCongratulationsViewBinding.inflate(
            LayoutInflater.from(context),
            this
        )
    }

    init {
        viewBinding.lottieView.addAnimatorUpdateListener {
            // Frames that give no value are skipped.
            val percent = it?.animatedValue as Float? ?: return@addAnimatorUpdateListener
            // Opacity doubles progress, so the labels are fully visible by the halfway point (0.25
            // gives 0.5, 0.5 gives 1.0). From 0.95 on they are hidden again before the view
            // removes itself.
            if (percent < 0.95) {
                viewBinding.tv100percents.alpha = 2 * percent
                viewBinding.tvDone.alpha = 2 * percent
            } else {
                viewBinding.tv100percents.alpha = 0f
                viewBinding.tvDone.alpha = 0f
            }
        }
        viewBinding.lottieView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) { }

            // The view removes itself when playback finishes.
            override fun onAnimationEnd(animation: Animator) {
                (parent as ViewGroup).removeView(this@WaterCongratulationsView)
            }

            override fun onAnimationCancel(animation: Animator) { }

            override fun onAnimationStart(animation: Animator) {
                // The labels start transparent, so the update listener always fades them in from
                // zero.
                viewBinding.tv100percents.alpha = 0f
                viewBinding.tvDone.alpha = 0f
            }

        })

        // A tap skips the rest of the animation and detaches the view; the safe cast tolerates a
        // view that already has no parent.
        setOnClickListener {
            viewBinding.lottieView.cancelAnimation()
            (parent as? ViewGroup)?.removeView(this)
        }
    }

    companion object

}
