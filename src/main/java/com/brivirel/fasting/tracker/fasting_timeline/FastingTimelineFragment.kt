/*
 * Shows the details of one fasting period with a list of all periods, and recolors the screen when
 * a period is chosen. The starting period comes from the navigation arguments and is applied in
 * onViewCreated, before the adapter exists. After that, taps in the adapter go through
 * periodChosen, which logs a ReadBodyStatus event, cross-fades the background, text and image, and
 * scrolls the list. If the root view has no background yet, periodChosen skips the animations and
 * sets everything directly. The close button and the back-press callback both navigate up.
 */
package com.brivirel.fasting.tracker.fasting_timeline

import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.transition.TransitionInflater
import com.brivirel.android.BrivirelSdk
import app.analytics.events.app.PageViewed
import app.analytics.events.reading.ReadBodyStatus
import com.brivirel.fasting.tracker.base.BackPressFragment
import app.challenges.setVerticalMargin
import app.dashboard.adapter.MillisPerInchScroller
import app.dashboard.bubble.FastingPeriod
import com.brivirel.fasting.tracker.databinding.FragmentFastingTimelineBinding
import app.fasting.timeline.TimelineFragmentArgs
import app.fasting.timeline.TimelineViewModel
import app.fasting.timeline.adapter.TimelineAdapter
import com.dailyburn.fasting.tracker.R
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

class FastingTimelineFragment :
    BackPressFragment<FragmentFastingTimelineBinding>(R.layout.fragment_fasting_timeline) {

    /**
     * Assigned in onViewCreated, so it must not be read before the view exists.
     */
    private lateinit var adapter: TimelineAdapter

    /**
     * BIND binds to the view the base fragment has already inflated from the layout resource.
     */
    val viewBinding: FragmentFastingTimelineBinding by viewBinding(
        FragmentFastingTimelineBinding::class.java,
        CreateMethod.BIND
    )
    private val viewModel: TimelineViewModel by viewModels { viewModelFactory }
    private val navArgs: TimelineFragmentArgs by navArgs()
    /**
     * Enum valueOf throws IllegalArgumentException if the argument matches no FastingPeriod name.
     */
    private val initialPeriod by lazy { FastingPeriod.valueOf(navArgs.fastingPeriod) }
    override val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            findNavController().navigateUp()
        }
    }

    /**
     * The top inset pushes the close button down, and the bottom inset pads the list so its last
     * items clear the system bar.
     */
    override fun applyInsets(top: Int, bottom: Int, hasKeyboard: Boolean) {
        viewBinding.ibtClose.setVerticalMargin(top = top)
        viewBinding.rvPeriods.setPadding(0, 0, 0, bottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedElementEnterTransition = TransitionInflater.from(context!!)
            .inflateTransition(android.R.transition.move)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // No event is logged for the initial display, and position 0 is ignored because the direct
        // path does not scroll.
        periodChosen(initialPeriod, 0, false)

        viewBinding.ibtClose.setOnClickListener {
            findNavController().navigateUp()
        }

        // Uses the index of the period in the enum's declaration order, which is the position the
        // list scrolls to.
        val initialPeriodPosition = FastingPeriod.values().indexOf(initialPeriod)
        adapter = TimelineAdapter(initialPeriodPosition) { period, position ->
            periodChosen(period, position, true)
        }
        viewBinding.rvPeriods.adapter = adapter
        scrollToPeriod(initialPeriodPosition, false)

        val event = PageViewed("Fasting Timeline")
        timber.log.Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
        BrivirelSdk.logEvent(event)
    }

    private fun periodChosen(period: FastingPeriod, position: Int, log: Boolean) {
        if (log) {
            val event = ReadBodyStatus(
                source = ReadBodyStatus.ReadBodySource.Timeline,
                status = period.getInterval(resources)
            )
            timber.log.Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
            BrivirelSdk.logEvent(event)
        }
        // A null background means nothing is shown yet, so the new period is applied instantly;
        // otherwise it cross-fades.
        if (viewBinding.root.background != null) {
            // The old background is the first layer and the new color the second, and
            // startTransition fades from first to second over 600 ms. On a later choice, the
            // current TransitionDrawable becomes the first layer.
            val startingDrawable =
                arrayOf(viewBinding.root.background, requireContext().getDrawable(period.colorResId)!!)
            val transitionDrawable = TransitionDrawable(startingDrawable)
            viewBinding.root.background = transitionDrawable
            transitionDrawable.startTransition(600)
            // The text fades out while rising 50 px over 300 ms, its content is swapped at the
            // end, and then it fades back in and returns to zero offset.
            viewBinding.tvPeriodInfo.animate()
                .alpha(0f)
                .translationYBy(-50f)
                .setDuration(300)
                .withEndAction {
                    updatePeriodInfo(period)
                    viewBinding.tvPeriodInfo.animate()
                        .alpha(1f)
                        .translationY(0f)
                        .setDuration(300)
                        .start()
                }
                .start()

            // The image swaps in the same way, hidden at alpha 0 while its resource changes.
            viewBinding.ivPeriodImage.animate()
                .alpha(0f)
                .setDuration(300)
                .withEndAction {
                    viewBinding.ivPeriodImage.setImageResource(period.imageResId)
                    viewBinding.ivPeriodImage.animate()
                        .alpha(1f)
                        .setDuration(300)
                        .start()
                }
                .start()

            scrollToPeriod(position, true)
        } else {
            viewBinding.root.setBackgroundResource(period.colorResId)
            viewBinding.ivPeriodImage.setImageResource(period.imageResId)
            updatePeriodInfo(period)
        }
    }

    private fun scrollToPeriod(position: Int, animate: Boolean) {
        if (animate) {
            // The 300 ms delay matches the fade-out, so the list moves once the old content is
            // hidden; with no layout manager nothing scrolls.
            viewBinding.rvPeriods.postDelayed({
                viewBinding.rvPeriods.layoutManager?.run {
                    val smoothScroller = MillisPerInchScroller(requireContext(), 100L)
                    smoothScroller.targetPosition = position
                    startSmoothScroll(smoothScroller)
                }
            }, 300)
        } else {
            // The unanimated path jumps straight to the position with no smooth scroll.
            viewBinding.rvPeriods.layoutManager?.scrollToPosition(position)
        }
    }

    private fun updatePeriodInfo(period: FastingPeriod) {
        // The text reads as the formatted interval, a colon, then the period's name.
        viewBinding.tvPeriodInfo.text =
            period.getFormattedInterval(resources, false) + ": " + getString(period.nameResId)
    }
}
