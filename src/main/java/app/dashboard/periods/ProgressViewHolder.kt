/*
 * Timeline card for the running window. Bind writes the start and end times, wires the four edit
 * targets to the given callbacks and starts two animators whose listeners fill the ring and the
 * counter. The animators are kept in fields, so the next bind or unbind can cancel them before the
 * holder is reused.
 */
package app.dashboard.periods

import android.animation.ValueAnimator
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.ViewGroup
import app.date.range.DateHelper
import app.fasting.dashboard.timeline.TimelineItem
import com.brivirel.fasting.data.model.WindowType
import com.brivirel.fasting.tracker.databinding.ViewItemWdProgressBinding
import com.dailyburn.fasting.tracker.R
import unnamed.ParameterizedClickListener
import org.threeten.bp.format.DateTimeFormatter

class ProgressViewHolder(parent: ViewGroup) :
    UnbindableViewHolder<ViewItemWdProgressBinding>(
        ViewItemWdProgressBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false)
    ) {

    companion object {
        const val INITIAL_VALUE: Int = 0
        const val ANIMATION_DURATION: Long = 1000L
    }

    /**
     * Both animator fields are null before the first bind and are replaced on each bind.
     */
    var progressAnimator: ValueAnimator? = null

    var countdownAnimator: ValueAnimator? = null

    /**
     * The system 24-hour setting is read on first use only, so later changes to it do not reach
     * this holder.
     */
    val timeFormatter: DateTimeFormatter by lazy {
        if (DateFormat.is24HourFormat(binding.root.context))
            DateTimeFormatter.ofPattern("MMM dd, HH:mm")
        else
            DateTimeFormatter.ofPattern("MMM dd, hh:mm a")
    }

    /**
     * Shows the window's start and end, hands its id to the edit listeners, and runs the ring up to
     * the reached share of the goal and the counter up to the window's length (at once when not
     * animated).
     */
    fun bind(item: TimelineItem.ProgressItem, onStartEdit: ((Long) -> Unit)?, onEndEdit: ((Long) -> Unit)?, animate: Boolean) {
        val start = DateHelper.millisToDateTime(item.startTime)
        binding.editBinding.tvStartedVal.text = start.format(timeFormatter)
        binding.editBinding.tvEndingVal.text = DateHelper.millisToDateTime(item.endTime).format(timeFormatter)
        // The start icon and start text share onStartEdit, and the end icon and end text share
        // onEndEdit. Each listener also gets the item and its own number.
        binding.editBinding.ivEditStart.setOnClickListener(ParameterizedClickListener(0, onStartEdit, item))
        binding.editBinding.tvStartedVal.setOnClickListener(ParameterizedClickListener(1, onStartEdit, item))
        binding.editBinding.ivEditEnd.setOnClickListener(ParameterizedClickListener(2, onEndEdit, item))
        binding.editBinding.tvEndingVal.setOnClickListener(ParameterizedClickListener(3, onEndEdit, item))

        val context = binding.root.context
        // Any window type other than FASTING gets the eating strings and colours.
        val fasting = item.windowType == WindowType.FASTING
        binding.headerCountdownText.setText(if (fasting) R.string.during_f else R.string.during)
        binding.footerCountdownText.text = context.getString(R.string.from_s, start.format(timeFormatter))
        binding.progressBar.setmPrimaryProgressColor(context.getColor(if (fasting) R.color.colorFastingAccent else R.color.colorEatingAccent))
        binding.progressBar.setmSecondaryProgressColor(context.getColor(if (fasting) R.color.colorFastingSecondary else R.color.colorEatingSecondary))
        binding.progressBar.updateShader()

        // The length in milliseconds is the counter's end value; for example, 16 h gives
        // 57,600,000, and the counter ends at 16:00:00.
        val length = item.endTime - item.startTime
        // With a zero duration, each animator jumps to its end value on start.
        val duration = if (animate) ANIMATION_DURATION else 0L
        // The old animators are cancelled first, so they stop writing to the views of a recycled
        // holder.
        progressAnimator?.cancel()
        countdownAnimator?.cancel()
        // goalPercent is scaled by 100, so for example 0.45 runs the ring to 45.
        progressAnimator = ValueAnimator.ofFloat(INITIAL_VALUE.toFloat(), item.goalPercent * 100).setDuration(duration).apply {
            addUpdateListener(ProgressUpdateListener(this@ProgressViewHolder, animate))
            start()
        }
        countdownAnimator = ValueAnimator.ofFloat(INITIAL_VALUE.toFloat(), length.toFloat()).setDuration(duration).apply {
            addUpdateListener(CountdownUpdateListener(this@ProgressViewHolder, animate, length))
            start()
        }
    }

    /**
     * Stops both animators and detaches the edit listeners, so a recycled holder keeps no
     * callbacks from the old item.
     */
    override fun unbind() {
        progressAnimator?.cancel()
        countdownAnimator?.cancel()
        binding.editBinding.ivEditStart.setOnClickListener(null)
        binding.editBinding.tvStartedVal.setOnClickListener(null)
        binding.editBinding.ivEditEnd.setOnClickListener(null)
        binding.editBinding.tvEndingVal.setOnClickListener(null)
    }
}
