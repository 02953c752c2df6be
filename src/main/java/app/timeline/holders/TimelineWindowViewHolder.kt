/*
 * Binds one timeline entry for a fasting, eating or canceled window into a card. The card is
 * styled by window type, shows a water line for eating windows, and lists challenges that ended
 * inside the window. Its title and description show either a finished window's length and clock
 * range, or a live timer for the current window. bind replaces the holder's Job on each call and
 * does its view work in a coroutine on the main dispatcher. showTimelineInfoCard starts one more
 * child coroutine, windowJob, for the current window; it is cancelled on the next current-window
 * bind, when job is cancelled, and in release.
 */
package app.timeline.holders

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.format.DateFormat
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.challenge.model.Challenge
import app.config.trimFloatZeros
import app.date.range.DateHelper
import app.fasting.plans.CanceledPlan
import app.fasting.plans.ManualFastingPlan
import app.timeline.data.TimelineItem
import app.timeline.data.TimelineWindowData
import app.ui.util.DisplayUtils
import app.ui.util.IconImageSpan
import com.brivirel.fasting.data.model.FastingPlan
import com.brivirel.fasting.data.model.WindowType
import com.brivirel.fasting.data.model.entity.ChallengeStatus
import com.brivirel.fasting.tracker.databinding.ViewItemTimelineWindowBinding
import com.dailyburn.fasting.tracker.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.threeten.bp.Duration
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

class TimelineWindowViewHolder(
    parent: ViewGroup,
    val closeWindowListener: (windowId: Int) -> Unit,
    private val onWindowClickListener: (windowId: Long) -> Unit
) : DataTimelineHolder<ViewItemTimelineWindowBinding>(
    ViewItemTimelineWindowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
), CoroutineScope {

    companion object {
        /**
         * Water threshold: the water line appears only when the cup count is above this.
         */
        const val DEFAULT_VALUE = 0
    }

    /**
     * Read on every launch, so coroutines started after bind become children of the newest job and
     * run on the main thread, where views may be touched.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    /**
     * Created in bind; release reads it without a check, so bind must have run at least once
     * before release.
     */
    private lateinit var job: Job
    /**
     * The live timer of the current window, launched as a child of job, so cancelling job also
     * stops it.
     */
    private var windowJob: Job? = null
    private var timelineData: TimelineItem? = null

    override fun getData(): TimelineItem? = timelineData

    /**
     * Splits milliseconds into unpadded whole hours and two-digit minutes and seconds; fractions
     * of a second are dropped. Example: 3,723,000 ms gives 1:02:03, and 90,000,000 ms gives
     * 25:00:00, since hours do not wrap at a day.
     */
    fun formatDuration(duration: Long): String {
        val instance = Duration.ofMillis(duration)
        val hours = instance.toHours()
        // The part left under one hour, from which the minutes are taken.
        val remainingDuration = Duration.from(instance).minusHours(hours)
        val minutes = remainingDuration.toMinutes()
        val minuteString = if (minutes > 9) {
            minutes.toString()
        } else {
            "0$minutes"
        }
        // The part left after whole hours and minutes; for non-negative input it is 0 to 59
        // seconds.
        val remainingDurationTwo = Duration.from(instance).minusHours(hours).minusMinutes(minutes)
        val seconds = remainingDurationTwo.seconds
        val secondString = if (seconds > 9) {
            seconds.toString()
        } else {
            "0$seconds"
        }
        return "$hours:$minuteString:$secondString"
    }

    /**
     * Built once on first use from a pattern resource and the default locale, then reused for
     * every later bind of this holder.
     */
    private val timeFormat24 by lazy {
        SimpleDateFormat(
            viewBinding.root.resources.getString(R.string.timeline_window_format_24),
            Locale.getDefault()
        )
    }

    private val timeFormat by lazy {
        SimpleDateFormat(
            viewBinding.root.resources.getString(R.string.timeline_window_format),
            Locale.getDefault()
        )
    }

    override fun bind(timelineData: TimelineItem) {
        // Stops coroutines from the item bound before, including its live timer, so a reused
        // holder never has two timers writing tvDescription.
        if (this::job.isInitialized) job.cancel()
        job = Job()
        this.timelineData = timelineData
        // Dispatchers.Main posts this block, so the views change after bind returns, not inside
        // it.
        launch {
            if (timelineData is TimelineWindowData) {
                // Passing null does not reset clickability, so the flag is cleared by hand; only
                // past fasting windows then get a listener again.
                viewBinding.root.setOnClickListener(null)
                viewBinding.root.isClickable = false
                if (timelineData.currentWindow.id != timelineData.windowId &&
                    timelineData.windowType == WindowType.FASTING
                ) {
                    viewBinding.root.setOnClickListener {
                        onWindowClickListener.invoke(timelineData.windowId)
                    }
                }
                showTimelineInfoCard(
                    timelineData.windowType,
                    timelineData.waterLevelInCups,
                    timelineData.timeStart,
                    timelineData.timeFinish,
                    timelineData.currentWindow.id,
                    timelineData.windowId,
                    timelineData.currentPlan,
                    timelineData.unitMl,
                    timelineData.challenges
                )
            }
        }
    }

    /**
     * currentPlanId is a FastingPlan object, not an id; it only decides between the elapsed and
     * the countdown timer.
     */
    private fun showTimelineInfoCard(
        windowType: WindowType,
        waterLevel: Int,
        currentWindowStart: Long,
        currentWindowFinish: Long,
        currentWindowId: Long,
        windowId: Long,
        currentPlanId: FastingPlan,
        unitMl: Boolean,
        challenges: List<Challenge>
    ) {
        val context = itemView.context
        val timeStart = currentWindowStart
        val timeFinish = currentWindowFinish
        var completeString: CharSequence? = null

        val currentPlan = currentPlanId
        var challengesList = challenges
        // Keeps challenges whose first entity's end time lies in [timeStart, timeFinish],
        // inclusive at both ends. Every challenge must have at least one entity, or entities[0]
        // throws.
        val finishedToday = challengesList.filter {
            val dateDone = DateHelper.dateTimeToMillis(it.entities[0].endTime)
            timeStart <= dateDone && timeFinish >= dateDone
        }
        // With no match, completeString stays null and tvChallenges is hidden further down.
        if (finishedToday.isNotEmpty()) {
            challengesList = finishedToday
            val conId = context.getColor(R.color.defaultText)
            val fail = itemView.context.getDrawable(R.drawable.fail_challenge_dot)?.apply {
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }
            val done = itemView.context.getDrawable(R.drawable.done_challenge_dot)?.apply {
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }
            val complete = itemView.resources.getString(R.string.challenge_completed)
            val failed = itemView.resources.getString(R.string.challenge_failed)
            // Each challenge becomes "  <status>\n<name>\n\n". Index 0 is drawn as the done or
            // fail dot, and the status line up to the first newline is colored. Everything from
            // that newline on is shrunk to 70%, and the last newline to 20% to keep the gap
            // between entries small.
            completeString = challengesList.map {
                val result = it.entities[0].status == ChallengeStatus.DONE
                val status = if (result) complete else failed
                val string = "  $status\n${itemView.resources.getString(it.nameResId)}\n\n"
                val text = SpannableString(string)
                text.setSpan(
                    ForegroundColorSpan(conId),
                    0,
                    text.indexOf("\n"),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The !! asserts that both dot drawables loaded; a missing one throws here.
                text.setSpan(
                    IconImageSpan(if (result) done!! else fail!!, 1),
                    0,
                    1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                text.setSpan(
                    RelativeSizeSpan(0.7f),
                    text.indexOf("\n"),
                    text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                text.setSpan(
                    RelativeSizeSpan(0.2f),
                    text.length - 1,
                    text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                text
            }.let { TextUtils.concat(*it.toTypedArray()) }
        }

        completeString?.let {
            viewBinding.tvChallenges.text = it
        }
        // Set on every bind, so text left by an earlier item is hidden when no challenge matches.
        viewBinding.tvChallenges.visibility = if (completeString != null) View.VISIBLE else View.GONE

        when (windowType) {
            WindowType.FASTING -> {
                viewBinding.card.setCardBackgroundColor(viewBinding.root.context.getColor(R.color.timelineItemFasting))
                viewBinding.card.cardElevation = DisplayUtils.dpToPx(2).toFloat()
                viewBinding.tvDailyWaterCont.visibility = View.GONE
            }
            WindowType.EATING -> {
                viewBinding.card.setCardBackgroundColor(viewBinding.root.context.getColor(R.color.timelineItemEating))
                viewBinding.card.cardElevation = DisplayUtils.dpToPx(0).toFloat()

                // waterLevel counts cups. Example: 6 cups gives 6 × 250 / 1000 = 1.5 in litres, or
                // 6 × 8 = 48 in fluid ounces; the unit text comes from resources.
                if (waterLevel > DEFAULT_VALUE) {
                    viewBinding.tvDailyWaterCont.visibility = View.VISIBLE
                    val resources = viewBinding.root.resources
                    val waterAmount = if (unitMl) {
                        // 1 cup == 250 ml
                        "${(waterLevel.toFloat() * 250 / 1000f).trimFloatZeros()}${resources.getString(R.string.l)}"
                    } else {
                        // 1 cup == 8 fl. oz.
                        "${(waterLevel * 8f).trimFloatZeros()}${resources.getString(R.string.fl_oz)}"
                    }
                    viewBinding.tvDailyWaterCont.text =
                        resources.getString(R.string.had_nV_of_water, waterAmount)
                } else {
                    viewBinding.tvDailyWaterCont.visibility = View.GONE
                }
            }
            else -> {
                // Other window types get a dashed background drawable and no elevation.
                viewBinding.card.setCardBackgroundColor(viewBinding.root.context.getColor(R.color.timelineItemEating))
                viewBinding.card.background =
                    viewBinding.root.context.getDrawable(R.drawable.bg_dash_gray)
                viewBinding.card.cardElevation = DisplayUtils.dpToPx(0).toFloat()
                viewBinding.tvDailyWaterCont.visibility = View.GONE
            }
        }
        val timeStartText: String
        val timeFinishText: String
        val isManualFasting = currentPlan is ManualFastingPlan
        val planIsCanceled = currentPlan is CanceledPlan

        // A window other than the current one shows its length and clock range; the current one
        // shows a live timer.
        if (currentWindowId != windowId) {
            // The extra second lets a finish one second short of the hour count as the full hour.
            // Example: 08:00:00 to 15:59:59 gives 7 h 59 min 59 s, plus 1 s makes 8 h 0 min.
            val duration =
                timeFinish - timeStart + TimeUnit.SECONDS.toMillis(1)
            val hours = TimeUnit.MILLISECONDS.toHours(
                duration
            )
            val minutes =
                TimeUnit.MILLISECONDS.toMinutes(
                    duration - TimeUnit.HOURS.toMillis(
                        hours
                    )
                )

            val allMinutes =
                TimeUnit.MILLISECONDS.toMinutes(duration)
            val allSeconds =
                TimeUnit.MILLISECONDS.toSeconds(duration)

            // Picks an hours-and-minutes string only when both are non-zero, then hours alone,
            // then total minutes, then total seconds. Zero length or any other window type falls
            // back to the eating hours string. Example: 45 s of fasting picks the fasting seconds
            // string.
            val res = when (windowType) {
                WindowType.FASTING -> when {
                    hours > 0 && minutes > 0 -> R.string.timeline_item_fasting_h_m
                    hours > 0 -> R.string.timeline_item_fasting_h
                    allMinutes > 0 -> R.string.timeline_item_fasting_m
                    allSeconds > 0 -> R.string.timeline_item_fasting_s
                    else -> R.string.timeline_item_eating_h
                }
                WindowType.EATING -> when {
                    hours > 0 && minutes > 0 -> R.string.timeline_item_eating_h_m
                    hours > 0 -> R.string.timeline_item_eating_h
                    allMinutes > 0 -> R.string.timeline_item_eating_m
                    allSeconds > 0 -> R.string.timeline_item_eating_s
                    else -> R.string.timeline_item_eating_h
                }
                WindowType.CANCELED -> when {
                    hours > 0 && minutes > 0 -> R.string.timeline_item_cancel_h_m
                    hours > 0 -> R.string.timeline_item_cancel_h
                    allMinutes > 0 -> R.string.timeline_item_cancel_m
                    allSeconds > 0 -> R.string.timeline_item_cancel_s
                    else -> R.string.timeline_item_eating_h
                }
                else -> R.string.timeline_item_eating_h
            }
            // The hours-and-minutes strings take two arguments and the rest take one, chosen in
            // the same order as the cases above.
            viewBinding.tvTitle.text = if (hours > 0 && minutes > 0) {
                String.format(
                    viewBinding.root.resources.getString(res),
                    hours,
                    minutes
                )
            } else {
                String.format(
                    viewBinding.root.resources.getString(res),
                    if (hours > 0) hours else if (allMinutes > 0) allMinutes else allSeconds
                )
            }
            // The device's 24-hour setting is checked on each bind.
            val timeFormat =
                if (DateFormat.is24HourFormat(viewBinding.root.context)) {
                    timeFormat24
                } else {
                    this.timeFormat
                }
            timeStartText = timeFormat.format(timeStart)
            timeFinishText = timeFormat.format(timeFinish)
            viewBinding.tvDescription.text = "$timeStartText - $timeFinishText"
        } else {
            // Stops the timer of an earlier current-window bind before starting a new one.
            windowJob?.cancel()
            val title = when (windowType) {
                WindowType.FASTING -> R.string.timeline_item_fasting_now
                WindowType.EATING -> R.string.timeline_item_eating_now
                else -> R.string.timeline_item_cancel_now
            }
            viewBinding.tvTitle.text = viewBinding.root.resources.getString(title)
            // Manual and canceled plans have no fixed end, so they time from timeStart; other
            // plans time toward timeFinish.
            windowJob = if (isManualFasting || planIsCanceled) {
                launch {
                    WindowElapsedCoroutine(this@TimelineWindowViewHolder,
                        timeStart,
                        windowType
                    ).run()
                }
            } else {
                launch {
                    WindowCountdownCoroutine(this@TimelineWindowViewHolder,
                        timeFinish,
                        windowType
                    ).run()
                }
            }
        }

        // Reads the visibilities set earlier in this method, so this step must stay after them.
        // The divider shows only for non-fasting cards that have a water or challenge line.
        viewBinding.divider.visibility =
            if (windowType != WindowType.FASTING &&
                (viewBinding.tvDailyWaterCont.visibility == View.VISIBLE ||
                        viewBinding.tvChallenges.visibility == View.VISIBLE)
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }

    }

    // Shows the time passed since the window started, refreshed every second.
    private suspend fun windowElapsed(timeStart: Long, windowType: WindowType) {
        // Loops until the coroutine is cancelled; delay is where cancellation takes effect.
        // Example: a start 3,723,000 ms ago shows 1:02:03.
        while (true) {
            viewBinding.tvDescription.text = formatDuration(System.currentTimeMillis() - timeStart)
            delay(TimeUnit.SECONDS.toMillis(1))
        }
    }

    // Shows the time left until the window finishes, refreshed every second.
    private suspend fun windowCountdown(timeFinish: Long, windowType: WindowType) {
        // Clamps to zero, shows 0:00:00 once, and then ends the loop when the finish time is
        // reached or passed.
        while (true) {
            val remaining = timeFinish - System.currentTimeMillis()
            viewBinding.tvDescription.text = formatDuration(if (remaining > 0) remaining else 0L)
            if (remaining <= 0) break
            delay(TimeUnit.SECONDS.toMillis(1))
        }
    }

    /**
     * Cancels the timer and the binding's job, which relies on bind having run first.
     */
    override fun release() {
        windowJob?.cancel()
        job.cancel()
    }

}
