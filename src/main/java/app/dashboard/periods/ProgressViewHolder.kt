package app.dashboard.periods

import android.animation.ValueAnimator
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.ViewGroup
import com.brivirel.fasting.tracker.databinding.ViewItemWdProgressBinding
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
    }

    var progressAnimator: ValueAnimator? = null

    var countdownAnimator: ValueAnimator? = null

    /**
     * Lazy, so the 24-hour setting is read once, on first use, and then stays fixed for this
     * holder.
     */
    val timeFormatter: DateTimeFormatter by lazy {
        if (DateFormat.is24HourFormat(binding.root.context))
            DateTimeFormatter.ofPattern("MMM dd, HH:mm")
        else
            DateTimeFormatter.ofPattern("MMM dd, hh:mm a")
    }

    /**
     * Cancels both animators and clears the edit click listeners, so a recycled holder keeps no
     * callbacks from its last binding.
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
