/*
 * Runs the statistics screen: a RecyclerView fed by the view model's stats items, a calendar
 * selection held by SelectionManager, and a bottom gap view whose apply button turns the chosen
 * dates into a digest request. Every selection change goes through calendarSelectionUpdated, which
 * scrolls the list, slides the gap view in or out and sets the apply button's enabled state. The
 * adapter is built only once firstLaunchDate arrives, so the stats observer skips any list
 * delivered earlier. Digest requests log an analytics event, then either fetch the digest or open
 * monetization. Flags set on viewAnalytics while the view lives are turned into analytics events
 * in onDestroyView.
 */
package com.brivirel.fasting.tracker.stats

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.brivirel.android.BrivirelSdk
import app.data.repository.TimelineRepository.Period2 as DigestType
import app.challenges.observeFragmentLiveDataSafe as observe
import app.challenges.navigateSafe as safeNavigate
import app.analytics.digest.ViewStatisticsEvent as DigestRequestedEvent
import app.analytics.digest.ViewStatisticsEvent.DigestType as Trigger
import app.analytics.notes.JournalGraphViewedEvent
import app.analytics.notes.JournalGraphViewedEvent.GraphType
import app.analytics.water.WaterStatsViewedEvent
import app.analytics.water.WaterStatsViewedEvent.Granularity
import app.analytics.water.WaterStatsViewedEvent.WaterStatsSource
import com.brivirel.fasting.tracker.base.BackPressFragment
import app.dashboard.adapter.SpeedScroller
import com.brivirel.fasting.tracker.databinding.StatsFragmentBinding
import app.calendar.month.SelectionState as ActivationType
import com.brivirel.fasting.tracker.stats.calendar.GapSelectionView
import app.calendar.month.SelectionManager
import e.b.a.a.f.digest.WeeklyDigestDialog
import app.stats.list.StatsListAdapter
import app.stats.list.StatsListItem
import app.date.range.DateHelper
import app.analytics.tracker.AnalyticsTracker
import app.stats.flow.AddWindowView
import app.stats.flow.AppBarCollapseHandler
import app.stats.flow.AppBarCollapseRelay
import app.stats.flow.CalendarScrollRunnable
import app.stats.flow.DigestStatsDialogHandler
import app.stats.flow.DurationConfirmClickListener
import app.stats.flow.PopupPositionLambda
import app.stats.flow.SpotLogHandler
import app.stats.flow.DateClickedHandler
import app.stats.flow.OpenNoteEditorAction
import app.stats.flow.PeriodFlagSetter
import app.stats.flow.StatsFragmentArgs
import app.stats.flow.StatsFragmentDirections
import app.stats.flow.StatsViewModel
import com.brivirel.fasting.tracker.MainActivity
import com.dailyburn.fasting.tracker.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.threeten.bp.LocalDate
import timber.log.Timber

class StatsFragment : BackPressFragment<StatsFragmentBinding>(R.layout.stats_fragment) {
    private val navArgs: StatsFragmentArgs by navArgs()
    val viewModel: StatsViewModel by viewModels { viewModelFactory }
    private lateinit var statsListAdapter: StatsListAdapter
    /**
     * Recomputed on every list delivery: false until the adapter holds at least 7 items, and while
     * false each delivery repeats the initial scrolling logic.
     */
    private var scrolledToBottom = false
    /**
     * Makes sure only one of the calendarRange or forceShowDigest observers is added per view;
     * onViewCreated resets it so a recreated view registers its own.
     */
    private var calendarRangeObserved = false

    /**
     * The same LiveData is handed to SelectionManager and observed again with PopupPositionLambda
     * during a range selection.
     */
    private val calendarSelectionState = MutableLiveData<Int>()
    val calendarSelection = SelectionManager(::calendarSelectionUpdated, calendarSelectionState)

    private var viewAnalytics = ViewedGraphs()
    /**
     * Exposes the same ViewedGraphs instance that onDestroyView reads, so flags set through it are
     * what get logged.
     */
    val periodFlags get() = viewAnalytics

    val viewBinding: StatsFragmentBinding by viewBinding(CreateMethod.BIND)

    /**
     * The calendar view is fetched from the adapter and may be null; in that case the
     * range-selection scrolling is skipped, but the gap view and apply button are still updated.
     */
    private fun calendarSelectionUpdated(selection: ActivationType, applyBtnEnabled: Boolean) {
        statsListAdapter.getCalendarView()?.notifyCalendarChanged()
        val calendarView = statsListAdapter.getCalendarView()
        when (selection) {
            is ActivationType.RangeSelection -> {
                viewModel.markWeeklyDigestShowed()
                observe(calendarSelectionState, PopupPositionLambda(this, calendarView, selection))
                if (calendarView != null) {
                    // The posted runnable runs first; 300 ms later the list scrolls by the
                    // calendar view's top offset, bringing the calendar to the top edge of
                    // rvStats.
                    calendarView.post(CalendarScrollRunnable(this, calendarView))
                    calendarView.postDelayed({
                        viewBinding.rvStats.smoothScrollBy(0, calendarView.top)
                    }, 300L)
                }
            }

            is ActivationType.SingleSelection -> {
                // A single selection smooth-scrolls the list back to position 0 and slides the gap
                // view into place, fully opaque, over 300 ms.
                viewBinding.rvStats.run {
                    val lm = layoutManager as LinearLayoutManager
                    val scroller = SpeedScroller(requireContext()).apply {
                        targetPosition = 0
                    }
                    lm.startSmoothScroll(scroller)
                }
                viewBinding.gapView
                    .animate()
                    .setDuration(300)
                    .translationY(0f)
                    .alpha(1f)
                    .start()
            }
            ActivationType.NoSelection -> {
                // Reverses the single-selection animation: the gap view moves down by the dp100
                // dimension and fades to transparent.
                viewBinding.gapView
                    .animate()
                    .setDuration(300)
                    .translationY(
                        viewBinding.gapView.resources.getDimensionPixelSize(R.dimen.dp100)
                            .toFloat()
                    )
                    .alpha(0f)
                    .start()
            }
            else -> {}
        }
        // Applied for every selection type, including the ones with no branch above.
        viewBinding.gapView.getViewBinding().btnApply.isEnabled = applyBtnEnabled
    }

    /**
     * A range selection logs an Automatic digest event and a single selection a UserGenerated one;
     * other selection types log nothing. The prem flag then picks between fetching the digest and
     * navigating to monetization.
     */
    fun applyCalendarSelection(startDate: LocalDate, endDate: LocalDate, activationType: ActivationType) {
        if (activationType is ActivationType.RangeSelection) {
            val event = DigestRequestedEvent(Trigger.Automatic)
            Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
            BrivirelSdk.logEvent(event)
        } else if (activationType is ActivationType.SingleSelection) {
            val event = DigestRequestedEvent(Trigger.UserGenerated)
            Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
            BrivirelSdk.logEvent(event)
        }
        if (activationType.prem) {
            viewModel.getDigest(startDate, endDate, DigestStatsDialogHandler(this))
        } else {
            viewModel.navigationEvent.value = StatsFragmentDirections.actionStatsToMonetization("Stats Digest")
        }
    }

    /**
     * Only the top inset is used, as app bar padding; the bottom inset and keyboard state are
     * ignored.
     */
    override fun applyInsets(top: Int, bottom: Int, keyboardVisible: Boolean) {
        viewBinding.appBar.setPadding(0, top, 0, 0)
    }

    override fun onDestroyView() {
        viewModel.run {
            val args = navArgs
            if (viewAnalytics.waterStatsViewed) {
                // valueOf needs the argument to match an enum constant name exactly, otherwise it
                // throws IllegalArgumentException.
                args.openWaterFrom?.let { key ->
                    val src = WaterStatsSource.valueOf(key)
                    var digest = Granularity.Default
                    // When emitCount is 1 the granularity stays Default; otherwise it follows the
                    // period, e.g. emitCount 3 with WEEKLY gives Weekly.
                    if (emitCount != 1) {
                        digest = when (periodFlow.value.first) {
                            DigestType.DAILY -> Granularity.Daily
                            DigestType.WEEKLY -> Granularity.Weekly
                            DigestType.MONTHLY -> Granularity.Monthly
                        }
                    }

                    val event = WaterStatsViewedEvent(src, digest)
                    Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
                    BrivirelSdk.logEvent(event)
                }
            }

            // Each journal flag logs its own event, so having viewed meals and mood sends two
            // events.
            if (viewAnalytics.mealsViewed) {
                val event = JournalGraphViewedEvent(GraphType.Meals)
                Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
                BrivirelSdk.logEvent(event)
            }
            if (viewAnalytics.moodViewed) {
                val event = JournalGraphViewedEvent(GraphType.Mood)
                Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
                BrivirelSdk.logEvent(event)
            }
            if (viewAnalytics.symptomsViewed) {
                val event = JournalGraphViewedEvent(GraphType.Symptoms)
                Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
                BrivirelSdk.logEvent(event)
            }

        }
        // The events are sent before the superclass tears the view down.
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        calendarRangeObserved = false

        with(viewBinding) {
            appBar.setTitle(getString(R.string.statistics_name))
        }

        // The adapter is created inside this observer because it needs the first launch date as a
        // LocalDate; a later emission builds and attaches a fresh adapter.
        observe(viewModel.firstLaunchDate) { firstLaunchDate: Long ->
            statsListAdapter =
                StatsListAdapter(
                    DateClickedHandler(this),
                    viewModel::onMonthChanged,
                    viewModel::onWaterPeriodChanged,
                    viewModel::onNoteFamilyDateChanged,
                    calendarSelection,
                    DateHelper.millisToDateTime(firstLaunchDate).toLocalDate(),
                    PeriodFlagSetter(this),
                    OpenNoteEditorAction(this),
                    SpotLogHandler
                )
            // Submits the already loaded stats list if there is one, otherwise a single empty
            // month-calendar placeholder.
            viewBinding.rvStats.adapter = statsListAdapter
            // Single placeholder item until the stats list arrives
            statsListAdapter.submitList(viewModel.statsItems.value ?: listOf(StatsListItem.MonthCalendar.EMPTY))
        }

        observe(viewModel.statsItems) { list ->
            // The list may come before firstLaunchDate, whose observer then submits it.
            if (!::statsListAdapter.isInitialized) return@observe
            // Copies the items into a new ArrayList, so each delivery is submitted as a separate
            // list instance.
            statsListAdapter.submitList(ArrayList(list))

            if (!scrolledToBottom) {
                // Without forced digest selection the calendar range drives app bar collapsing;
                // with it, the view model's forceShowDigest range is observed instead.
                if (!navArgs.forceShowDigestSelection) {
                    if (!calendarRangeObserved) {
                        calendarRangeObserved = true
                        observe(viewModel.calendarRange) { range -> range?.let(AppBarCollapseHandler(this)) }
                    }

                    // The water tab is opened only when a source was passed and it is not the
                    // statistics screen itself; the list then collapses the app bar and scrolls to
                    // position 4.
                    val openWaterTab = navArgs.openWaterFrom != null &&
                            navArgs.openWaterFrom != WaterStatsSource.Statistics.value

                    if (openWaterTab) {
                        viewBinding.appBar.setExpanded(false, true)
                        val layoutManager = viewBinding.rvStats.layoutManager
                        layoutManager?.let { lm ->
                            val scroller = SpeedScroller(requireContext()).apply {
                                targetPosition = 4
                            }
                            lm.startSmoothScroll(scroller)
                        }
                    }
                } else if (!calendarRangeObserved) {
                    calendarRangeObserved = true
                    observe(viewModel.forceShowDigest()) { range -> range?.let(AppBarCollapseRelay(this)) }
                }
            }
            // Scrolls to the last item, e.g. target 8 when the adapter holds 9 items.
            if (!scrolledToBottom && navArgs.showWhatsNewNotes) {
                viewBinding.appBar.setExpanded(false, true)
                viewBinding.rvStats.layoutManager?.let { lm ->
                    val scroller = SpeedScroller(requireContext()).apply {
                        targetPosition = statsListAdapter.itemCount - 1
                    }
                    lm.startSmoothScroll(scroller)
                }
            }

            // Example: a delivery with 5 items leaves this false, so the next delivery scrolls
            // again; once 7 or more items are present, later deliveries skip the scrolling.
            scrolledToBottom = statsListAdapter.itemCount >= 7
        }

        observe(viewModel.navigation) {
            findNavController().safeNavigate(it)
        }
        // The emitted value is the dialog's start date; OK passes the filled-in view to
        // DurationConfirmClickListener, and the same small inset is used above and below.
        observe(viewModel.showAddWindowDialog) {
            val context = requireContext()
            val topView = AddWindowView(context)
            topView.setStartDate(it)
            val topInset = resources.getDimensionPixelSize(R.dimen.add_window_dialog_small_inset)
            MaterialAlertDialogBuilder(requireContext())
                .setView(topView)
                .setPositiveButton(android.R.string.ok, DurationConfirmClickListener(this, topView))
                .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
                .setBackgroundInsetTop(topInset)
                .setBackgroundInsetBottom(topInset)
                .show()
        }
        viewBinding.gapView.listener = gapSelectionListener

        // Turning off change animations lets updated items redraw in place without the default
        // cross-fade.
        val animator = (viewBinding.rvStats.itemAnimator as? SimpleItemAnimator)
        animator?.supportsChangeAnimations = false
    }

    private val gapSelectionListener = object : GapSelectionView.GapSelectionListener {
        // The range is applied with the current selection type before the selection is cleared, so
        // the logged trigger matches the active selection; with no range, the selection is only
        // cleared.
        override fun onStartSelected(gap: GapSelectionView) {
            calendarSelection.run {
                range?.let {
                    applyCalendarSelection(it.first, it.second, selection)
                }
                selection = ActivationType.NoSelection
            }
        }

        override fun onEndSelected(gap: GapSelectionView) {
            calendarSelection.selection = ActivationType.NoSelection
        }
    }

    val appMessagesEventLogger = AnalyticsTracker()
    /**
     * Throws UninitializedPropertyAccessException if read before firstLaunchDate has built the
     * adapter.
     */
    val scrollDataAdapter get() = statsListAdapter

    /**
     * Sends the same "Stats Digest" navigation as the non-prem path of applyCalendarSelection.
     */
    val digestDialogListener = object : WeeklyDigestDialog.DigestActionListener {
        override fun onDigestAction() {
            viewModel.navigationEvent.value =
                StatsFragmentDirections.actionStatsToMonetization("Stats Digest")
        }
    }
}

/**
 * The graphs seen while the tab was open, each logged once when the view is torn down.
 */
class ViewedGraphs {
    /**
     * Every flag starts false; onDestroyView logs only the flags that are true, and the water
     * event also needs openWaterFrom to be set.
     */
    var waterStatsViewed = false
    var mealsViewed = false
    var moodViewed = false
    var symptomsViewed = false
}
