/*
 * Turns each animator frame, a float count of milliseconds, into an hours:minutes:seconds label on
 * the progress holder's counter.
 */
package app.dashboard.periods

import android.animation.ValueAnimator
import org.threeten.bp.Duration

class CountdownUpdateListener(
    private val holder: ProgressViewHolder,
    running: Boolean,
    private val durationMillis: Long
) : ValueAnimator.AnimatorUpdateListener  {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = (animation.animatedValue as Float)

        // Fractions of a millisecond are cut off, and only minutes and seconds are padded to two
        // digits. For example, 3,725,000 ms is 1 h, 2 min and 5 s and shows "1:02:05".
        holder.binding.countdownText.text = Duration.ofMillis(progress.toLong()).run {
            val hours: Long = toHours()
            val minutes: Long = Duration.from(this).minusHours(hours).toMinutes()
            val seconds: Long = Duration.from(this).minusHours(hours).minusMinutes(minutes).seconds
            val formattedMinutes = minutes.takeIf { it > 9 }?.toString() ?: "${'0'}$minutes"
            val formattedSeconds = seconds.takeIf { it > 9 }?.toString() ?: "${'0'}$seconds"
            "$hours:$formattedMinutes:$formattedSeconds"
        }
        // The description holds the whole length in milliseconds, not the value now shown.
        holder.binding.countdownText.contentDescription = durationMillis.toString()
    }
}
