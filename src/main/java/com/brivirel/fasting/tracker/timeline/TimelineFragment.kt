/*
 * Shows the timeline in a RecyclerView under a collapsing app bar and keeps the view model's
 * current item in step with the scroll position. Items from timelineItemsLive go through
 * setTimelineList into the adapter, and a scroll runnable is posted after each list is submitted.
 * Scrolling passes the first visible item back to the view model. When ready turns true,
 * observeTimelineData starts, and each emission of loaded or currentTime asks the view model to
 * scroll to today. The app bar offset listener is added in onViewCreated and removed in
 * onDestroyView, so each view lifetime registers it only once.
 */
package com.brivirel.fasting.tracker.timeline

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.challenges.observeFragmentLiveDataSafe
import app.challenges.setVerticalMargin
import app.fasting.tracker.timeline.DeleteWeightLambda
import app.fasting.tracker.timeline.ExpandAppBarRunnable
import app.fasting.tracker.timeline.OnNoteTextEntered
import app.fasting.tracker.timeline.OpenNoteLambda
import app.fasting.tracker.timeline.ScrollToPositionRunnable
import app.fasting.tracker.timeline.SelectDateLambda
import app.fasting.tracker.timeline.ShowWeightPickerDialogLambda
import app.fasting.tracker.timeline.TimelineViewModel
import app.fasting.tracker.timeline.TodayOffsetChangedListener
import app.weight.adapter.WeightListAdapter
import app.weight.adapter.WindowDiffCallback
import app.timeline.data.TimelineEntry as BaseTimelineDayData
import app.fasting.tracker.timeline.OnWindowOpenedAction
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.brivirel.fasting.tracker.base.BaseNoteTabFragment
import com.brivirel.fasting.tracker.databinding.TimelineFragmentBinding
import com.dailyburn.fasting.tracker.R
import kotlinx.coroutines.launch

class TimelineFragment : BaseNoteTabFragment<TimelineFragmentBinding>(R.layout.timeline_fragment) {

    val viewBinding: TimelineFragmentBinding by viewBinding(TimelineFragmentBinding::class.java, CreateMethod.BIND)

    /**
     * Pads the app bar's top by the system inset and moves tvToday down by the same inset plus the
     * dp14 dimension, so both sit below the status bar area.
     */
    override fun applyInsets(topInset: Int, bottomInset: Int, isKeyBoardVisible: Boolean) {
        viewBinding.collapsingAppBarLayout.setPadding(0, topInset, 0, 0)

        viewBinding.tvToday.setVerticalMargin(
            top = topInset + resources.getDimensionPixelSize(R.dimen.dp14)
        )
    }

    val viewModel: TimelineViewModel by viewModels { viewModelFactory }

    val elevation by lazy {
        resources.getDimension(R.dimen.timeline_today_view_elevation)
    }

    private val layoutHelper by lazy {
        WindowDiffCallback()
    }

    private val recycledViewPool by lazy {
        RecyclerView.RecycledViewPool()
    }

    /**
     * The adapter is created on first use and then kept as a fragment field. Each click callback
     * is built with this fragment and calls back into it.
     */
    private val adapter by lazy {
        WeightListAdapter(
            diffUtilCallback = layoutHelper,
            recycledPool = recycledViewPool,
            onWeightClick = ShowWeightPickerDialogLambda(this),
            onWindowClick = OnWindowOpenedAction(this),
            onDeleteWeight = DeleteWeightLambda(this),
            navigateNotes = OpenNoteLambda(this)
        )
    }

    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Only vertical movement is handled. RecyclerView also calls onScrolled with dy of 0
            // after layout changes, and those calls are skipped here.
            if (dy > 0 || dy < 0) {
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                layoutManager?.let { manager ->
                    var currentPosition = manager.findFirstCompletelyVisibleItemPosition()
                    val firstPosition = manager.findFirstVisibleItemPosition()
                    // When no item is fully visible, for example when one item is taller than the
                    // list, the partly visible first item is used instead. The position stays -1
                    // only when nothing is laid out.
                    if (currentPosition == -1) currentPosition = firstPosition
                    if (currentPosition != -1) {
                        // Layout positions index the adapter's current list directly. Each entry
                        // is expected to be a BaseTimelineDayData, and any other type makes this
                        // cast throw.
                        val timelineItem = adapter.currentList[currentPosition] as BaseTimelineDayData
                        viewModel.selectedIndex = currentPosition
                        viewModel.processCurrentTimelineItem(timelineItem)
                    }
                }
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // do nothing
        }
    }

    private val offsetListener by lazy {
        TodayOffsetChangedListener(this)
    }

    /**
     * The listener is removed before super, while the binding can still reach the app bar.
     */
    override fun onDestroyView() {
        viewBinding.collapsingAppBarLayout.removeOnOffsetChangedListener(offsetListener)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.rvTimeline.adapter = adapter
        // Keeps up to 30 off-screen item views attached to the list, so scrolling back to them
        // does not rebind them.
        viewBinding.rvTimeline.setItemViewCacheSize(30)
        viewBinding.rvTimeline.setRecycledViewPool(RecyclerView.RecycledViewPool())
        viewBinding.rvTimeline.addOnScrollListener(scrollListener)

        // The time is captured once, when the view is created, and the coroutine receives that
        // same value however late it starts.
        val startMillis = System.currentTimeMillis()
        viewModel.launch {
            viewModel.processCurrentTimelineItem(startMillis)
        }
        observeFragmentLiveDataSafe(viewModel.currentDateState.asLiveData(), OnNoteTextEntered(this))

        // Timeline data is observed only after ready emits true. False emissions do nothing.
        observeFragmentLiveDataSafe(viewModel.ready) {
            if (it) {
                viewModel.observeTimelineData()
            }
        }

        observeFragmentLiveDataSafe(viewModel.timelineItemsLive) {
            setTimelineList(it)
        }

        observeFragmentLiveDataSafe(viewModel.loaded) {
            viewBinding.rvTimeline.adapter = adapter
            // This runs on every loaded emission, after the adapter is attached again.
            viewModel.scrollToTodayIfNeeded()
        }


        observeFragmentLiveDataSafe(viewModel.currentTime) {
            viewModel.scrollToTodayIfNeeded()
        }

        viewBinding.collapsingAppBarLayout.addOnOffsetChangedListener(offsetListener)


        // Jumps to position 0. If the list has items, the first one becomes the current item, and
        // the app bar is expanded 100 ms later on the main thread. With an empty list, only the
        // scroll happens.
        viewBinding.tvToday.setOnClickListener {
            viewBinding.rvTimeline.scrollToPosition(0)
            if (adapter.itemCount > 0) {
                val timelineItem = adapter.currentList[0] as BaseTimelineDayData
                viewModel.processCurrentTimelineItem(timelineItem)
                viewBinding.collapsingAppBarLayout.postDelayed(
                    ExpandAppBarRunnable(this@TimelineFragment),
                    100L
                )
            }
        }
    }

    /**
     * Replaces the adapter's list and posts a scroll runnable on the RecyclerView that runs 100 ms
     * later, after this call has returned.
     */
    fun setTimelineList(timelineItems: List<BaseTimelineDayData> ){
        adapter.submitList(timelineItems)
        viewBinding.rvTimeline.postDelayed(
            ScrollToPositionRunnable(this@TimelineFragment),
            100L
        )
    }
}
