package app.timeline.holders

import com.brivirel.fasting.data.model.WindowType
import com.dailyburn.fasting.tracker.R
import kotlinx.coroutines.delay

class WindowElapsedCoroutine(
    private val holder: TimelineWindowViewHolder, private val windowStart: Long, private val windowType: WindowType
) {
    // refreshes the elapsed time once per second, for at most an hour
    suspend fun run() {
        // 3600 passes with a one-second delay each. The loop ends after that even if the window is
        // still open.
        repeat(60 * 60) {
            val elapsed = System.currentTimeMillis() - windowStart
            // A negative elapsed value means the start lies in the future.
            if (elapsed >= 0) {
                val openedMessageId: Int = when (windowType) {
                    WindowType.FASTING -> R.string.timeline_fasting_opened_ago
                    WindowType.EATING -> R.string.timeline_item_opened_ago
                    else -> R.string.timeline_canceling_opened_ago
                }

                holder.viewBinding.tvDescription.text = String.format(
                    holder.viewBinding.root.resources.getString(openedMessageId), holder.formatDuration(elapsed)
                )
                delay(1000L)
            } else {
                // The close callback gets this holder's current adapter position, once: the
                // rebind that it asks for starts the next counter.
                holder.closeWindowListener(holder.adapterPosition)
                return
            }
        }
    }
}
