package app.timeline.holders

import com.brivirel.fasting.data.model.WindowType
import com.dailyburn.fasting.tracker.R
import kotlinx.coroutines.delay

class WindowCountdownCoroutine(
    private val holder: TimelineWindowViewHolder, private val windowEnd: Long, private val windowType: WindowType
) {
    // refreshes the remaining time once per second, for at most an hour
    suspend fun run() {
        // 3600 passes with a one-second delay each. The loop ends after that even if the window is
        // still open.
        repeat(60 * 60) {
            val left = windowEnd - System.currentTimeMillis()
            // At exactly zero left, the message is still shown.
            if (left >= 0) {
                val closingMessageId: Int = when (windowType) {
                    WindowType.FASTING -> R.string.timeline_item_closing_in
                    WindowType.EATING -> R.string.timeline_item_eating_closing_in
                    else -> R.string.timeline_item_cancel_closing_in
                }

                holder.viewBinding.tvDescription.text = String.format(
                    holder.viewBinding.root.resources.getString(closingMessageId), holder.formatDuration(left)
                )
                delay(1000L)
            } else {
                // Past the end, the close callback gets this holder's current adapter position, once:
                // the rebind that it asks for starts the next counter.
                holder.closeWindowListener(holder.adapterPosition)
                return
            }
        }
    }
}
