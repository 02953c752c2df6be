/*
 * A rounded gradient banner that shows progress toward a day count, animates into view, waits,
 * fades out and then removes itself from its parent. showProgress sets the bar and the text, then
 * runs the whole sequence.
 */
package app.challenge.ui

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.brivirel.fasting.tracker.databinding.DailyChallengeCompleteBinding
import com.dailyburn.fasting.tracker.R

class DailyChallengeCompleteView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates into this view the first time it is read, which happens in showProgress.
     */
    val viewBinding by lazy(LazyThreadSafetyMode.NONE) {
        DailyChallengeCompleteBinding.inflate(LayoutInflater.from(context), this)
    }

    init {
        setBackgroundResource(R.drawable.challenge_complete_cornered_gradient)
        // Being clickable lets the banner take touches instead of passing them to the views
        // beneath it.
        isClickable = true
    }

    fun showProgress(counter: Int, maxCounter: Int) {
        // Percentage of the maximum, e.g. 3 of 10 gives 30.
        viewBinding.progressBar.progress = (counter.toFloat() / maxCounter * 100).toInt()
        val progressText = SpannableString(resources.getString(R.string.n_of_n_days, counter, maxCounter))
        // Doubles the size of as many leading characters as the counter has digits, e.g. two for
        // 12, so the formatted string must begin with the counter.
        progressText.setSpan(
            RelativeSizeSpan(2f), 0, counter.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        viewBinding.progressText.text = progressText
        // The banner starts transparent and 100 px below its place, then slides up while fading
        // in.
        alpha = 0f
        translationY = 100f
        animate()
            .translationY(0f)
            .withStartAction {
                animate()
                    .alpha(1f)
                    .setDuration(300L)
                    .start()
            }
            .withEndAction {
                // After a pause of 1800 ms, it fades and slides back down.
                animate()
                    .setStartDelay(1800L)
                    .setDuration(300L)
                    .alpha(0f)
                    .translationY(100f)
                    .withEndAction {
                        // Detaches itself at the end, but only when its parent is a ViewGroup.
                        parent?.let { it as? ViewGroup }?.removeView(this)
                    }
                    .start()
            }
            .setDuration(600L)
            .start()
    }
}
