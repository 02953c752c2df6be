/*
 * Renders one dashboard item as a fasting-plan card in one of three modes: a manual plan, a
 * canceled plan, or any other plan, which is treated as scheduled. Owners set the lambda listeners
 * and badgeListener, then call render for each new item. render picks the visible parts and hands
 * off to one setup method. Each setup method clears primaryTicker and posts a repeating countdown
 * task to it. For scheduled plans, secondaryTicker re-runs setupUINonManual every 1% of the goal,
 * and a coroutine on this view's scope updates the progress ring.
 */
package com.brivirel.fasting.tracker.dashboard.widget

import android.content.Context
import android.content.res.ColorStateList
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.BounceInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import app.fasting.plans.CanceledPlan
import app.fasting.plans.ManualFastingPlan
import app.fasting.onboarding.ThemeStyleables
import app.dashboard.adapter.DashboardItem
import app.dashboard.bubble.BadgeAnchorRunnable
import app.dashboard.bubble.BubbleShowAnimator
import app.dashboard.bubble.CountdownToEndTask
import app.dashboard.bubble.ElapsedCountdownTask
import app.dashboard.bubble.FastingPeriods
import app.dashboard.bubble.ProgressTickTask
import app.dashboard.bubble.UpdateNonManualPercentJob
import com.brivirel.fasting.data.model.FastingPlanType
import com.brivirel.fasting.data.model.WindowType
import com.brivirel.fasting.tracker.databinding.PlanDashboardBinding
import shared.util.os.handler.TickerHandler
import com.dailyburn.fasting.tracker.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

class PlanDashBoardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), CoroutineScope {
    /**
     * Parent of every coroutine launched from this view; cancelling it stops them all, and
     * assigning a new Job changes the parent of later launches.
     */
    var job: Job = Job()

    /**
     * Coroutines launched here run on the main thread, so they may touch views directly.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    /**
     * primaryTicker drives the per-second countdown text, and secondaryTicker drives the slower
     * re-setup of scheduled plans. Both are created in init and dereferenced with !! by the setup
     * methods.
     */
    var primaryTicker: TickerHandler? = null
    var secondaryTicker: TickerHandler? = null

    /**
     * Holds the progress coroutine from the last setupUINonManual, so the next call can cancel it
     * before starting another.
     */
    private var closingInJob: Job? = null
    /**
     * These hold the task most recently posted to primaryTicker for each mode.
     */
    var closingInCountdown: CountdownToEndTask? = null
    var manualCountdown: ProgressTickTask? = null
    var canceledCountdown: ElapsedCountdownTask? = null

    /**
     * Hands the listener to the manual badge and the progress ring, and links the ring to that
     * badge. The backing field is stored last.
     */
    var badgeListener: ProgressPeriodView.Listener? = null
        set(value) {
            viewBinding.manualBadgeView.listener = value
            viewBinding.progress.setBadgeListener(value)
            viewBinding.progress.badgeView = viewBinding.manualBadgeView
            field = value
        }

    var onChangePlanListener: (() -> Unit)? = null
    var onManualSwitchListener: (() -> Unit)? = null
    var onWindowStartEdit: (() -> Unit)? = null
    var onBannerClick: (() -> Unit)? = null

    /**
     * Inflates into this layout on first access, which happens in init. With no synchronization,
     * access must stay on one thread.
     */
    val viewBinding by lazy(LazyThreadSafetyMode.NONE) {
        PlanDashboardBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Chosen once from the device's 24-hour setting at construction. It shows month, day and time,
     * with an AM/PM marker only in 12-hour mode.
     */
    private val dateTimeFormatter: DateTimeFormatter =
        if (DateFormat.is24HourFormat(context)) DateTimeFormatter.ofPattern("MMM dd, HH:mm")
        else DateTimeFormatter.ofPattern("MMM dd, hh:mm a")

    private val timeFormatter: DateTimeFormatter = if (DateFormat.is24HourFormat(context)) {
        DateTimeFormatter.ofPattern("HH:mm")
    } else {
        DateTimeFormatter.ofPattern("hh:mm a")
    }

    init {
        primaryTicker = TickerHandler()
        secondaryTicker = TickerHandler()

        // The end time is shown dimmed and has no edit icon, so only the start of a window can be
        // edited.
        viewBinding.timeViews.tvEndingVal.alpha = 0.5f
        viewBinding.timeViews.ivEditEnd.visibility = View.GONE

        // Reads index 0 of ThemeStyleables.tabAttrs straight into a visibility value. The default
        // 0 equals View.VISIBLE.
        context.theme
            .obtainStyledAttributes(
                attrs,
                ThemeStyleables.tabAttrs,
                0, 0
            )
            .let {
                // Recycling in finally returns the TypedArray even if the read throws.
                try {
                    viewBinding.currentPlan.visibility = it.getInteger(0, 0)
                } finally {
                    it.recycle()
                }
            }

        viewBinding.currentPlan.setOnClickListener {
            onChangePlanListener?.invoke()
        }
        viewBinding.btnManual.setOnClickListener { onManualSwitchListener?.invoke() }
        viewBinding.timeViews.ivEditStart.setOnClickListener { onWindowStartEdit?.invoke() }
        viewBinding.timeViews.tvStartedVal.setOnClickListener { onWindowStartEdit?.invoke() }
        viewBinding.tvSourceBanner.setOnClickListener { onBannerClick?.invoke() }
    }

    /**
     * When enabled, the footer shows a trailing edit icon and a tap opens the start-time editor,
     * like the start views do. When disabled, both the icon and the click listener are removed.
     * The manual mode enables it, and the other two modes disable it.
     */
    fun setEditEnabled(activate: Boolean) {
        if (activate) {
            viewBinding.tvCountdownFooter.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_edit,
                0
            )
            viewBinding.tvCountdownFooter.setOnClickListener {
                onWindowStartEdit?.invoke()
            }
        } else {
            viewBinding.tvCountdownFooter.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                0,
                0
            )
            viewBinding.tvCountdownFooter.setOnClickListener(null)
        }
    }

    /**
     * A canceled plan shows the choose-plan button and hides the plate. Manual and canceled plans
     * hide the start/end rows, and only a manual plan shows the manual switch button.
     */
    fun render(dashboardItem: DashboardItem.Dashboard) {
        Timber.d("render $this")

        viewBinding.currentPlan.text = dashboardItem.status

        val isManualPlan = dashboardItem.fastingPlan is ManualFastingPlan
        val isCanceledPlan = dashboardItem.fastingPlan is CanceledPlan
        viewBinding.btnChoosePlan.visibility = if (isCanceledPlan) View.VISIBLE else View.GONE
        viewBinding.ivPlate.visibility = if (isCanceledPlan) View.GONE else View.VISIBLE
        viewBinding.timeViews.root.visibility = if (isManualPlan || isCanceledPlan) View.GONE else View.VISIBLE
        viewBinding.btnManual.visibility = if (isManualPlan) View.VISIBLE else View.GONE
        // Plan type is checked here through fastingPlanType, while the branch below uses the class
        // type. Periods show only in a fasting window of a scheduled plan.
        viewBinding.progress.isPeriodsEnabled = dashboardItem.currentWindow.windowType == WindowType.FASTING
            && dashboardItem.fastingPlan.fastingPlanType != FastingPlanType.MANUAL
            && dashboardItem.fastingPlan.fastingPlanType != FastingPlanType.CANCELED

        // Stops the previous item's 1% re-setup, so a re-render never leaves two re-setup loops
        // running.
        secondaryTicker?.removeCallbacksAndMessages(null)
        when {
            dashboardItem.fastingPlan is ManualFastingPlan -> {
                setupUIManual(dashboardItem)
            }
            dashboardItem.fastingPlan is CanceledPlan -> {
                setupUICanceledPlan(dashboardItem)
            }
            else -> {
                setupUINonManual(dashboardItem)
                // Refreshes the non-manual state each time another 1% of the goal has passed.
                val delayMS: Long = (dashboardItem.currentWindow.goal * 60 * 60 * 1000 / 100).toLong()
                // Reposts itself after each run, so it repeats until secondaryTicker is cleared on
                // the next render.
                val nonManualTicker = object : Runnable {
                    override fun run() {
                        setupUINonManual(dashboardItem)
                        secondaryTicker?.postDelayed(this, delayMS)
                    }
                }
                secondaryTicker?.postDelayed(nonManualTicker, delayMS)
            }
        }

        // INVISIBLE keeps the banner's space in the layout, so hiding it does not shift the views
        // around it.
        viewBinding.tvSourceBanner.visibility =
            if (dashboardItem.shouldShowBanner) View.VISIBLE else View.INVISIBLE

        // The flag is reset on the item itself, so rendering the same item again does not replay
        // the bubble.
        if (dashboardItem.shouldShowPlanPickerPopup) {
            dashboardItem.shouldShowPlanPickerPopup = false
            // The By calls add to the current values. From scale 0.2, for example, it grows to 1.0
            // while rising by translationOffset. It starts after 500 ms, runs for 600 ms, and then
            // BubbleShowAnimator takes over.
            viewBinding.bubbleForCurrentPlan.animate()
                .setInterpolator(BounceInterpolator())
                .scaleXBy(0.8f)
                .translationYBy(-viewBinding.bubbleForCurrentPlan.translationOffset)
                .scaleYBy(0.8f)
                .alpha(1f)
                .setDuration(600)
                .setStartDelay(500)
                .withEndAction(BubbleShowAnimator(viewBinding.bubbleForCurrentPlan))
                .start()
        }
    }

    /**
     * Only logs. The tickers and job are left as they are on attach and detach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Timber.d("onAttachedToWindow $this")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Timber.d("onDetachedFromWindow $this")
    }

    /**
     * Counts the time elapsed since the window's start, under a "not fasting" header. It requires
     * primaryTicker to be non-null.
     */
    private fun setupUICanceledPlan(dashboardItem: DashboardItem.Dashboard) {
        setEditEnabled(false)
        viewBinding.manualBadgeView.setPeriod(null)
        viewBinding.ivCurrentState.setImageResource(R.drawable.ic_cancel)
        viewBinding.tvCountdownHeader.text = context.getString(R.string.not_fasting_during)

        canceledCountdown = ElapsedCountdownTask(
            primaryTicker!!,
            dashboardItem.currentWindow.startTime,
            viewBinding.tvCountdown
        )
        // Clearing first drops any countdown from an earlier mode before the new task starts.
        primaryTicker?.removeCallbacksAndMessages(null)
        primaryTicker?.post(canceledCountdown!!)
        viewBinding.btnChoosePlan.setOnClickListener {
            onChangePlanListener?.invoke()
        }
    }

    /**
     * Enables start editing from the footer and counts up from the window's start. The progress
     * ring is reset to zero, because a manual plan has no goal to measure against.
     */
    private fun setupUIManual(dashboardItem: DashboardItem.Dashboard) {
        setEditEnabled(true)

        val w = dashboardItem.currentWindow

        viewBinding.timeViews.tvStartedVal.text = w.startTime.format(dateTimeFormatter)

        // The button offers the opposite window. While fasting, it reads "open eating window" in
        // the eating colour and the badge shows the current fasting period. Otherwise, it reads
        // "start fasting" in the fasting colour and the badge is cleared.
        viewBinding.btnManual.text = if (w.windowType == WindowType.FASTING) {
            viewBinding.manualBadgeView.setPeriod(FastingPeriods.current, true)
            resources.getString(R.string.open_eating_window)
        } else {
            viewBinding.manualBadgeView.setPeriod(null)
            resources.getString(R.string.start_fasting)
        }
        viewBinding.btnManual.backgroundTintList = ColorStateList.valueOf(
            context.getColor(
                if (w.windowType == WindowType.FASTING) R.color.colorEatingAccent else R.color.colorFastingAccent
            )
        )

        viewBinding.tvCountdownHeader.text =
            resources.getString(if (w.windowType == WindowType.FASTING) R.string.during_f else R.string.during)
        viewBinding.tvCountdownFooter.text = resources.getString(
            R.string.from_s,
            timeFormatter.format(w.startTime)
        )
        if (w.windowType == WindowType.FASTING) {
            viewBinding.ivCurrentState.setImageResource(R.drawable.ic_tab_fasting)
            viewBinding.progress.setmPrimaryProgressColor(context.getColor(R.color.colorFastingAccent))
            viewBinding.progress.setmSecondaryProgressColor(context.getColor(R.color.colorFastingSecondary))
        } else {
            viewBinding.ivCurrentState.setImageResource(R.drawable.ic_tab_eating)
            viewBinding.progress.setmPrimaryProgressColor(context.getColor(R.color.colorEatingAccent))
            viewBinding.progress.setmSecondaryProgressColor(context.getColor(R.color.colorEatingSecondary))
        }

        // The shader is rebuilt after the colour changes above, and then the ring is redrawn.
        viewBinding.progress.progress = 0
        viewBinding.progress.updateShader()
        viewBinding.progress.invalidate()
        viewBinding.progress.visibility = View.VISIBLE

        // The badge view is passed only in a fasting window, so the tick task has no badge to
        // update while eating.
        manualCountdown = ProgressTickTask(
            primaryTicker!!,
            w.startTime,
            viewBinding.tvCountdown,
            if (w.windowType == WindowType.FASTING) viewBinding.manualBadgeView else null
        )
        primaryTicker?.removeCallbacksAndMessages(null)
        primaryTicker?.post(manualCountdown!!)
    }


    /**
     * Public because the secondaryTicker loop in render calls it again every 1% of the goal. Each
     * call restarts both the coroutine and the countdown.
     */
    fun setupUINonManual(dashboardItem: DashboardItem.Dashboard) {
        setEditEnabled(false)
        viewBinding.manualBadgeView.setPeriod(null)

        val w = dashboardItem.currentWindow
        viewBinding.timeViews.tvStartedVal.text = w.startTime.format(dateTimeFormatter)

        // Adds one second to the stored end, so an end stored at 07:59:59 shows and counts down to
        // 08:00.
        val endTime = w.endTime.plusSeconds(1)
        viewBinding.timeViews.tvEndingVal.text = endTime.format(dateTimeFormatter)
        if (w.windowType == WindowType.FASTING) {
            viewBinding.ivCurrentState.setImageResource(R.drawable.ic_tab_fasting)
            viewBinding.ivPlate.setImageResource(R.drawable.ic_plate_dark)
            viewBinding.progress.setmPrimaryProgressColor(context.getColor(R.color.colorFastingAccent))
            viewBinding.progress.setmSecondaryProgressColor(context.getColor(R.color.colorFastingSecondary))
        } else {
            viewBinding.ivCurrentState.setImageResource(R.drawable.ic_tab_eating)
            viewBinding.ivPlate.setImageResource(R.drawable.ic_plate_light)
            viewBinding.progress.setmPrimaryProgressColor(context.getColor(R.color.colorEatingAccent))
            viewBinding.progress.setmSecondaryProgressColor(context.getColor(R.color.colorEatingSecondary))
        }
        viewBinding.progress.updateShader()
        viewBinding.progress.invalidate()

        viewBinding.tvCountdownHeader.text =
            context.resources.getString(if (w.windowType == WindowType.FASTING) R.string.fast_closin_in else R.string.closing_in)

        // Without this cancel, each 1% re-setup would start another progress coroutine alongside
        // the old one.
        closingInJob?.cancel()
        closingInJob = launch {
            // Sets the ring to the window's current progress right away, truncated to a whole
            // number.
            viewBinding.progress.progress = w.getProgress().toInt()
            // Once laid out at this progress, the ring reports where an unlocked badge starts.
            if (viewBinding.progress.listener != null) viewBinding.progress.post(BadgeAnchorRunnable(viewBinding.progress))
            // Then each second: the periods' marks, the current period, the progress and its footer.
            UpdateNonManualPercentJob(this@PlanDashBoardView, w).invokeSuspend()
        }

        // Counts down to the same rounded-up end time that is displayed above.
        closingInCountdown = CountdownToEndTask(
            primaryTicker!!,
            endTime,
            viewBinding.tvCountdown
        )
        primaryTicker?.removeCallbacksAndMessages(null)
        primaryTicker?.post(closingInCountdown!!)
    }
}
