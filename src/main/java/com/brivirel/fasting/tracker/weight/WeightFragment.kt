/*
 * Hosts the weight log screen: a list of chart and entry rows fed by WeightChartViewModel, a
 * floating add button, and a collapsing header showing the latest weight. onViewCreated wires up
 * the adapter, scroll and swipe handling, then observes chart items, progress and motivation
 * events from the view model. Adding, editing and goal changes go through a WeightPickerView,
 * whose listener writes back to the view model and logs analytics. Actions that open tracking UI
 * pass through requirePremium, which shows a start tracking dialog while the view model reports
 * tracking has not started.
 */
package com.brivirel.fasting.tracker.weight

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.fasting.premium.showPaywall
import app.analytics.weight.AddWeEvent
import app.analytics.weight.EditWeEvent
import app.analytics.weight.SetWeGoalEvent
import app.analytics.weight.StartTrackingWeShownEvent
import app.analytics.weight.StartTrackingWeTappedEvent
import app.analytics.weight.WeightSupportingPopupShownEvent
import app.fasting.tracker.core.analytics.logBrivirelSdkEvent
import app.analytics.tracker.AnalyticsTracker
import app.tracker.weight.BannerScreenLogger
import app.tracker.weight.ChangeGoalAction
import app.tracker.weight.DecrementStepHandler
import app.tracker.weight.FindChangeItemHandler
import app.tracker.weight.IncrementStepHandler
import app.tracker.weight.SetFlagClickListener
import app.tracker.weight.ShowInAddModeAction
import app.tracker.weight.ShowPickerAction
import app.tracker.weight.ShowToastHandler
import app.tracker.weight.ShowWeightPickerHandler
import app.tracker.weight.WeightChartViewModel
import app.tracker.weight.WeightModeChangeLogger
import app.tracker.weight.AddWeightAnalyticsAction
import app.tracker.weight.WeightSnackbarCallback
import app.tracker.weight.list.WeightAdapter
import app.tracker.weight.list.WeightSwipeCallback
import app.tracker.weight.holder.WeightRegularViewHolder
import app.tracker.weight.holder.WeightScalesViewHolder
import app.tracker.weight.picker.BmiBubbleView
import app.tracker.weight.picker.WeightMotivationView
import app.tracker.weight.picker.WeightPickerView
import app.tracker.weight.picker.WeightTrackingView
import app.ui.util.EventObserver
import app.ui.util.NonNullCallback
import app.challenges.observeFragmentLiveDataSafe
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.brivirel.fasting.tracker.base.BackPressFragment
import com.brivirel.fasting.tracker.databinding.WeightFragmentBinding
import com.dailyburn.fasting.tracker.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import com.brivirel.fasting.data.model.Motivation
import app.tracker.weight.isStartTracking

class WeightFragment : BackPressFragment<WeightFragmentBinding>(R.layout.weight_fragment) {
    /**
     * Only the top inset is used, as top padding on the app bar; bottom and keyboard insets are
     * ignored.
     */
    override fun applyInsets(top: Int, bottom: Int, ime: Boolean) {
        viewBinding.collapsingAppBarLayout.setPadding(0, top, 0, 0)
    }

    /**
     * Binds to the view already inflated from the layout passed to the base class, instead of
     * inflating a new one.
     */
    val viewBinding: WeightFragmentBinding by viewBinding(
        WeightFragmentBinding::class.java,
        CreateMethod.BIND
    )

    /**
     * Created on first read, using whatever viewModelFactory holds at that moment.
     */
    val viewModel: WeightChartViewModel by viewModels { viewModelFactory }

    /**
     * The fragment itself, as the helpers that hold it read it.
     */
    val fragment: WeightFragment
        get() = this

    /**
     * Built lazily so the handlers are created once, on first use; every handler receives this
     * fragment except BannerScreenLogger, which is passed as it stands.
     */
    private val adapter by lazy {
        WeightAdapter(
            IncrementStepHandler(this@WeightFragment),
            DecrementStepHandler(this@WeightFragment),
            ChangeGoalAction(this@WeightFragment),
            ShowWeightPickerHandler(this@WeightFragment),
            FindChangeItemHandler(this@WeightFragment),
            WeightModeChangeLogger(this@WeightFragment),
            BannerScreenLogger,
            ShowToastHandler(this@WeightFragment)
        )
    }

    var viewModelFactory2: AnalyticsTracker? = null

    var weightPicker: BmiBubbleView? = null
    /**
     * Holds the most recent motivation popup so that scrolling can hide it.
     */
    var motivationView: WeightMotivationView? = null

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Any vertical movement, up or down, hides the add button and closes open popups; a
            // purely horizontal scroll with dy of 0 leaves them alone.
            if (dy > 0 || dy < 0) {
                viewBinding.fab.hide()
                weightPicker?.dismiss()
                motivationView?.hideWithAnimation(null)
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // The button comes back only once scrolling stops, so it stays hidden for the whole of
            // a fling.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                viewBinding.fab.show()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passed an empty action so the start tracking dialog can appear on first open; tapping it
        // then only records the start.
        requirePremium { }

        viewBinding.rvWeight.adapter = adapter
        viewBinding.rvWeight.addOnScrollListener(scrollListener)
        ItemTouchHelper(object : WeightSwipeCallback(requireContext()) {
            // Swiping a regular row deletes its weight at once and offers undo. If the row is not
            // a WeightRegularViewHolder, or its itemId is null, nothing is deleted and the whole
            // list is redrawn, which puts the swiped row back in place.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                (viewHolder as? WeightRegularViewHolder)?.let { weightHolder ->
                    weightHolder.itemId?.let { id ->
                        viewModel.deleteWeight(id)

                        // A single mutable boolean box, starting at false, is handed to both the
                        // undo listener and the snackbar callback, so both work on the same value.
                        val undone = Ref.BooleanRef()
                        undone.element = false
                        // The snackbar lasts LENGTH_LONG and shows the undo action in weightRed;
                        // the callback receives this fragment and the shared flag.
                        Snackbar.make(requireView(), R.string.weight_deleted, Snackbar.LENGTH_LONG)
                            .setAction(
                                R.string.action_undo,
                                SetFlagClickListener(undone)
                            )
                            .setActionTextColor(
                                requireContext().getColor(
                                    R.color.weightRed
                                )
                            )
                            .addCallback(
                                WeightSnackbarCallback(
                                    this@WeightFragment,
                                    undone
                                )
                            )
                            .show()
                    }
                } ?: adapter.notifyDataSetChanged()
            }
        }).attachToRecyclerView(viewBinding.rvWeight)
        viewBinding.fab.setOnClickListener {
            // The view model decides whether adding is allowed. If it is, a fresh picker is built
            // and shown in add mode behind the start tracking gate; otherwise the paywall opens
            // with the Weight Log source.
            viewModel.onAddWeightFabClick { isAllowed ->
                if (isAllowed) {
                    createWeightPicker()
                        .apply {
                            requirePremium(
                                ShowPickerAction(
                                    this@WeightFragment,
                                    0,
                                    this,
                                    ShowInAddModeAction(this)
                                )
                            )
                        }

                } else {
                    showPaywall("Weight Log")
                }
            }
        }

        observeFragmentLiveDataSafe(viewModel.chartItems) { chart ->
            adapter.submitList(chart)
        }

        // The progress state splits into the current weight and whether kilograms are used; a
        // weight of exactly 0 counts as having no data.
        observeFragmentLiveDataSafe(viewModel.progressState) { (currentWeight, unitKg) ->
            if (currentWeight == 0.0f) {
                // INVISIBLE rather than GONE keeps the small title's space in the header layout.
                viewBinding.collapsingAppBarLayout.setSmallTitleVisibility(View.INVISIBLE)
            } else {
                viewBinding.collapsingAppBarLayout.setSmallTitleVisibility(View.VISIBLE)
            }

            if (currentWeight == 0.0f) {
                viewBinding.collapsingAppBarLayout.setTitle(getString(R.string.weight_title_empty))
            } else {
                // currentWeight is in kilograms and is multiplied by 2.20462 for pounds, so 70
                // becomes about 154.32; the unit label follows the same flag.
                viewBinding.collapsingAppBarLayout.setTitle(
                    String.format(
                        getString(R.string.weight_title),
                        if (unitKg) currentWeight else currentWeight * 2.20462f,
                        resources.getString(if (unitKg) R.string.weight_kg else R.string.weight_lb)
                    )
                )
            }
        }

        // Each motivation event creates a new popup, stores it in motivationView so scrolling can
        // hide it, and logs that the popup was shown.
        viewModel.motivation.observe(
            viewLifecycleOwner,
            EventObserver(NonNullCallback { motivation ->
                if (motivation != null) {
                    motivationView = WeightMotivationView(requireContext()).also {
                        it.show(viewBinding.root, motivation as Motivation, AddWeightAnalyticsAction(this@WeightFragment))
                    }
                    logBrivirelSdkEvent(WeightSupportingPopupShownEvent)
                }
            })
        )
    }

    /**
     * Each call builds a new picker. Its listener saves edits, additions and goal changes through
     * the view model, then logs the matching analytics event.
     */
    fun createWeightPicker() =
        WeightPickerView(requireContext()).apply {
            weightPickerViewListener = (object : WeightPickerView.WeightPickerListener {
                override fun onWeightEdited(weightId: Long, newWeightKg: Float, dateMs: Long) {
                    viewModel.updateWeight(weightId, newWeightKg, dateMs)

                    logBrivirelSdkEvent(EditWeEvent("Weight Screen"))
                }

                override fun onWeightAdded(weightKg: Float, dateMs: Long) {
                    viewModel.addWeight(weightKg, dateMs)

                    logBrivirelSdkEvent(AddWeEvent())
                }

                override fun onWeightSelected(weightKg: Float) {
                    viewModel.saveNewGoal(weightKg)

                    logBrivirelSdkEvent(SetWeGoalEvent())
                }
            })
        }

    fun requirePremium(action: () -> Unit) {
        // runBlocking waits for the suspending isStartTracking check on the calling thread before
        // deciding whether to show the dialog.
        if (!runBlocking { viewModel.isStartTracking() }) {
            logBrivirelSdkEvent(StartTrackingWeShownEvent())

            val premiumDialog = WeightTrackingView(requireContext())
            val dialog = MaterialAlertDialogBuilder(requireContext())
                .setView(premiumDialog)
                .show()
            // The action runs only when the dialog's view is tapped; if the dialog closes any
            // other way, both the action and saveStartTracking are skipped.
            premiumDialog.setOnClickListener {
                logBrivirelSdkEvent(StartTrackingWeTappedEvent())

                action()
                dialog.dismiss()
                viewModel.saveStartTracking()
            }
        } else {
            action()
        }
    }

    override fun onDestroyView() {
        // Turns off scales row animation and removes the scroll listener before super, while the
        // view binding can still be reached.
        WeightScalesViewHolder.animationEnabled = false
        viewBinding.rvWeight.removeOnScrollListener(scrollListener)
        super.onDestroyView()
    }
}
