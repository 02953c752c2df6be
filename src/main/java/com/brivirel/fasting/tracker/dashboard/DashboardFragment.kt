/*
 * Runs the main dashboard screen: a RecyclerView list, a collapsing app bar with a settings icon,
 * and the dialogs, bubbles and navigation that the list triggers. onViewCreated builds a
 * DashboardAdapter whose callbacks forward user actions to DashboardViewModel or
 * DateEditViewModel, to navigation, or to analytics. It then observes the view models' LiveData
 * streams, which feed the list and the app bar title, open confirmation, date-picker and
 * start-earlier dialogs, and show challenge or new-year bubbles. A session event subscription and
 * the app bar offset listener are registered in onViewCreated and torn down in onDestroyView,
 * which also detaches countdowns, tickers and listeners from the plan card. Analytics events are
 * written to Timber under one tag and then sent through BrivirelSdk.logEvent.
 */
package com.brivirel.fasting.tracker.dashboard

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.SimpleItemAnimator
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.brivirel.android.BrivirelSdk
import app.challenges.ChallengeDisplay
import app.challenges.setVerticalMargin
import app.challenge.model.Challenge
import app.challenges.navigateSafe
import app.challenges.observeFragmentLiveDataSafe
import com.brivirel.fasting.data.model.entity.WindowEntity
import app.fasting.onboarding.showChallengeCongratulations
import app.fasting.onboarding.showFailDialog
import app.fasting.onboarding.showStartDatePicker
import com.brivirel.fasting.tracker.MainActivity
import com.brivirel.fasting.tracker.base.BaseNoteTabFragment
import com.brivirel.fasting.tracker.base.BaseViewModel
import app.debug.support.SwipeDismissView
import app.dashboard.adapter.DashboardAdapter
import app.dashboard.adapter.DashboardItem
import app.dashboard.adapter.PlanViewHolder
import app.dashboard.ui.AlertConfirmListener
import app.dashboard.ui.AppBarOffsetListener
import app.dashboard.ui.ApplyDateAction
import app.dashboard.ui.DashboardRunnable
import app.dashboard.ui.DashboardTabOpener
import app.dashboard.ui.PlanSelectionHandler
import app.dashboard.ui.AlertEditListener
import app.dashboard.ui.CancelAction
import app.dashboard.ui.CloseAndEditAction
import app.dashboard.ui.CloseNowAction
import app.dashboard.ui.DashboardFragmentDirections
import app.dashboard.ui.DashboardViewModel
import app.dashboard.ui.DatePickerConfirmListener
import app.dashboard.ui.FastingPeriodDialog
import app.di.dashboard.DateEditViewModel
import app.di.dashboard.WindowStartEndDatePicker
import app.dashboard.bubble.ChallengeBubbleView
import app.dashboard.bubble.FastingPeriod
import app.dashboard.bubble.NewYearBubbleView
import app.dashboard.bubble.StartEarlierLayout
import com.brivirel.fasting.tracker.dashboard.widget.PlanDashBoardView
import com.brivirel.fasting.tracker.dashboard.widget.ProgressPeriodView
import com.brivirel.fasting.tracker.databinding.DashboardFragmentBinding
import app.analytics.events.reading.ReadBodyStatus
import app.analytics.events.challenge.ChallengeEvent
import app.analytics.events.challenge.ChallengeScreen
import app.analytics.events.newyear.NyDiscountBannerShown
import com.brivirel.fasting.tracker.platforms.analytics.events.notes.NoteSource
import app.analytics.popup.PopupButtonEvent
import app.analytics.water.WaterLoggedEvent
import app.analytics.water.WaterStatsViewedEvent
import app.analytics.fasting.SyvoVoOpenedEvent
import app.water.ui.WaterCongratulationsView
import app.water.ui.WaterSettingDialog
import app.core.sos.Analytics
import com.brivirel.sdk.session.SessionManager
import com.dailyburn.fasting.tracker.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.disposables.Disposable
import org.threeten.bp.LocalDate
import timber.log.Timber

/**
 * Hosts the dashboard tab. Its back handling finishes the activity, and only the top system inset
 * is applied, to the app bar and the settings icon.
 */
class DashboardFragment : BaseNoteTabFragment<DashboardFragmentBinding>(R.layout.dashboard_fragment) {

    /**
     * CreateMethod.BIND binds the fragment's existing view rather than inflating a new layout, so
     * this binding can only be used while that view exists.
     */
    val viewBinding: DashboardFragmentBinding by viewBinding(CreateMethod.BIND)

    /**
     * Both view models come from the same viewModelFactory and are scoped to this fragment through
     * viewModels.
     */
    val viewModel: DashboardViewModel by viewModels {
        viewModelFactory
    }
    val windowViewModel: DateEditViewModel by viewModels {
        viewModelFactory
    }
    /**
     * Holds the SessionManager events subscription made in onViewCreated. onDestroyView disposes
     * it unless it is already disposed.
     */
    private var disposable: Disposable? = null
    /**
     * Holds the bubble shown most recently, so a new challenge or new-year bubble first removes
     * the previous one from rootView.
     */
    var bubbleView: SwipeDismissView<*>? = null
    /**
     * Read from resources on first use. This is the settings icon's elevation while the app bar is
     * expanded.
     */
    val timelineTodayElevation by lazy { resources.getDimension(R.dimen.timeline_today_view_elevation) }
    /**
     * Null emissions are ignored. A completed challenge shows the congratulations screen, and
     * viewModel.onChallengeShowed runs from its callback.
     */
    private val onChallengeClick: (ChallengeDisplay?) -> Unit = { completion ->
        if (completion != null) {
            showChallengeCongratulations(completion, ChallengeScreen.Dashboard) {
                viewModel.onChallengeShowed()
            }
        }
    }

    /**
     * Null emissions are ignored. An active challenge opens the fail dialog with a
     * PlanSelectionHandler, and onChallengeShowed runs from its callback.
     */
    private val onChallengeSelected: (Challenge?) -> Unit = { challenge ->
        if (challenge != null) {
            showFailDialog(challenge, ChallengeEvent.ChallengeSource.Dashboard, PlanSelectionHandler(this), {
                viewModel.onChallengeShowed()
            })
        }
    }

    /**
     * Passed to WaterSettingDialog. Every setting change goes straight to the matching view model
     * call, and nothing is applied locally.
     */
    private val itemActionListener = object : WaterSettingDialog.WaterSettingChangeListener {
        override fun onGoalChanged(goal: Int) {
            viewModel.setWaterGoal(goal)
        }

        override fun onUseGlassChanged(useGlass: Boolean) {
            viewModel.changeGlassUsage(useGlass)
        }

        override fun onUnitChanged(unitMl: Boolean) {
            viewModel.changeWaterUnits(unitMl)
        }

        override fun onRemindersChanged(enabled: Boolean) {
            viewModel.waterNotifications(enabled)
        }
    }

    /**
     * Lazy, so the same instance is added in onViewCreated and removed in onDestroyView. Removal
     * only works with the identical listener object.
     */
    private val appBarOffsetListener: AppBarLayout.OnOffsetChangedListener by lazy {
        AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (!isAdded) {
                return@OnOffsetChangedListener
            }

            // verticalOffset is zero or negative while collapsing. Example with margin_m of 16px,
            // margin_xl of 32px, a 200px scroll range and an offset of -100: 16 + 100 × (16 / 200)
            // = 24px translation.
            val positiveOffset = -verticalOffset.toFloat()
            val topMargin = resources.getDimension(R.dimen.margin_m)
            val bottomMargin = resources.getDimension(R.dimen.margin_xl)
            val availableMargin = bottomMargin - topMargin
            val totalScroll = appBarLayout.totalScrollRange.toFloat()
            // The scroll range guard avoids dividing by zero when the app bar cannot scroll. In
            // that case the icon simply follows the raw offset.
            viewBinding.settingsIcon.translationY = if (totalScroll > 0) {
                topMargin + positiveOffset * (availableMargin / totalScroll)
            } else {
                positiveOffset
            }

            // The icon drops to zero elevation once the app bar is no longer expanded.
            if (!viewBinding.collapsingAppBarLayout.viewExpanded) {
                viewBinding.settingsIcon.elevation = 0.0f
            } else {
                viewBinding.settingsIcon.elevation = timelineTodayElevation
            }
        }
    }

    /**
     * Listens to progress period clicks and badge animations.
     */
    private val progressPeriodListener = object : ProgressPeriodView.Listener {
        override fun onPeriodClicked(fastingPeriod: FastingPeriod) {
            // The period click is logged with the period's interval text, resolved from resources,
            // before the period dialog opens.
            val event = ReadBodyStatus(ReadBodyStatus.ReadBodySource.Dashboard, fastingPeriod.getInterval(resources))
            Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
            BrivirelSdk.logEvent(event)
            showFastingPeriodDialog(fastingPeriod)
        }

        override fun onBadgeAnimationStart(x: Float, y: Float, escX: Double) {
            // The badge view is created only when the consumed unlock value is true, and
            // onBadgeShown is then reported so the view model can record it.
            viewModel.badgeUnlock.consume { unlockedChallenge ->
                if (unlockedChallenge) {
                    // This cast throws if the host activity is not MainActivity.
                    val mainActivity = activity as MainActivity
                    mainActivity.badgeView = BadgeView.show(mainActivity, x, y, escX)
                    viewModel.onBadgeShown()
                }
            }
        }
    }

    /**
     * Always enabled. Pressing back on the dashboard finishes the whole activity instead of
     * popping the back stack.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            requireActivity().finish()
        }
    }

    override val backPressCallback: OnBackPressedCallback
        get() = backPressedCallback

    /**
     * Only the top inset is used. The bottom inset and the keyboard flag are ignored here.
     */
    override fun applyInsets(top: Int, bottom: Int, resizedByKeyboard: Boolean) {
        viewBinding.collapsingAppBarLayout.setPadding(0, top, 0, 0)
        viewBinding.settingsIcon.setVerticalMargin(top)
    }

    /**
     * Hands the fragment to the date picker's dialog buttons.
     */
    class AlertDialogHandler(val fragment: DashboardFragment)

    /**
     * position is a child index among the list's currently laid-out views, not an adapter
     * position. An index with no child does nothing.
     */
    fun scrollToItem(position: Int) {
        val itemView = viewBinding.dashboardList.getChildAt(position) ?: return
        val itemY = itemView.y
        /**
         * fling(0) stops any fling already running before the 250 ms smooth scroll starts.
         * Example: itemY 1500 with a list height of 1200 scrolls to 1200.
         */
        viewBinding.nestedScrollView.fling(0)
        // Never scroll further than the bottom of the list
        viewBinding.nestedScrollView.smoothScrollTo(
            0,
            if (itemY > viewBinding.dashboardList.height) {
                viewBinding.dashboardList.height
            } else {
                itemY.toInt()
            },
            250
        )
    }

    /**
     * Null button or plan names are sent as empty strings, while action stays nullable. The event
     * is logged to Timber and then sent to BrivirelSdk.
     */
    fun logButtonClick(buttonName: String?, planName: String?, number: Int, action: String?, premium: Boolean) {
        val event = PopupButtonEvent(buttonName.orEmpty(), planName.orEmpty(), number, action, premium)
        Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
        BrivirelSdk.logEvent(event)
    }

    /**
     * Clicking a period in the dialog navigates to the fasting timeline with that period's name
     * and false as the second argument.
     */
    fun showFastingPeriodDialog(fastingPeriod: FastingPeriod) {
        FastingPeriodDialog(activity as MainActivity, fastingPeriod) { clickedPeriod ->
            findNavController().navigateSafe(
                DashboardFragmentDirections.toFastingTimeline(
                    clickedPeriod.name,
                    false,
                )
            )
        }.show()
    }

    /**
     * Cleanup runs before super.onDestroyView so the view and the binding are still reachable.
     * dashboardVisible is reset so PlanViewHolder knows the dashboard is gone.
     */
    override fun onDestroyView() {
        PlanViewHolder.dashboardVisible = false
        Timber.d("onDestroyView 1")
        // Found through the root view, so this cleanup only happens if the plan card is currently
        // laid out in the list.
        view?.findViewById<PlanDashBoardView>(R.id.plan_dashboard)?.let { planView ->
            Timber.d("onDestroyView 2")
            planView.closingInCountdown = null
            planView.manualCountdown = null
            planView.canceledCountdown = null
            // removeCallbacksAndMessages(null) clears every pending callback and message on each
            // ticker's handler before the tickers are dropped.
            planView.primaryTicker?.handler?.removeCallbacksAndMessages(null)
            planView.secondaryTicker?.handler?.removeCallbacksAndMessages(null)
            planView.primaryTicker = null
            planView.secondaryTicker = null
            planView.onChangePlanListener = null
            planView.onManualSwitchListener = null
            planView.onWindowStartEdit = null
        }
        // Removes only the lazy listener instance. This is the same object added in onViewCreated.
        viewBinding.collapsingAppBarLayout.removeOnOffsetChangedListener(appBarOffsetListener)
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callbacks are matched to DashboardAdapter's constructor by position, so their order
        // must follow that constructor's parameter order.
        val dashboardAdapter = DashboardAdapter(
            {
                viewModel.navigationEvent.value = DashboardFragmentDirections.toPlanPicker("Dashboard")
            },
            {
                viewModel.manualSwitch()
            },
            {
                windowViewModel.requestDatePick(editFromDashboard = true)
            },
            { window: WindowEntity ->
                findNavController().navigateSafe(DashboardFragmentDirections.toSyvoVo(window.id))
                val event = SyvoVoOpenedEvent("Recent Fasts")
                Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
                BrivirelSdk.logEvent(event)
            },
            { eatingNow: Boolean ->
                viewModel.startEarlier(!eatingNow)
            },
            { waterLevel: Int ->
                viewModel.setWaterLevelForCurrentDay(waterLevel)
                val event = WaterLoggedEvent()
                Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
                BrivirelSdk.logEvent(event)
            },
            {
                Analytics.trackEvent("Dashboard Badge")
            },
            { item: DashboardItem.Water ->
                val mainActivity = activity as MainActivity
                WaterSettingDialog(mainActivity, item.unitMl, item.goal, item.notificationsEnabled, item.useCups, itemActionListener).show()
            },
            progressPeriodListener,
            {
                findNavController().navigateSafe(DashboardFragmentDirections.toChallenges(null))
            },
            {
                findNavController().navigateSafe(
                    DashboardFragmentDirections.actionDashboardFragmentToChallengeTutorialFragment()
                )
            },
            { challenge: Challenge, date: LocalDate? ->
                if (date == null) {
                    showStartDatePicker(challenge) { pickedDate ->
                        ApplyDateAction(AlertDialogHandler(this), pickedDate)()
                    }
                } else {
                    viewModel.setChallengeStartDate(date)
                }
            },
            viewModel::logProgramTask,
            { challenge: Challenge ->
                viewModel.selectChallenge(challenge) {
                    showStartDatePicker(challenge) { pickedDate ->
                        viewModel.setChallengeStartDate(pickedDate)
                    }
                }
            },
            viewModel::setChallengeSwipeAnimShowed,
            {
                findNavController().navigateSafe(
                    DashboardFragmentDirections.toStats(false, WaterStatsViewedEvent.WaterStatsSource.WaterTracker.name, false)
                )
            },
            { noteId: Long ->
                findNavController().navigateSafe(DashboardFragmentDirections.toNote(noteId, -1L, NoteSource.Dashboard))
            }
        )

        // Only results with SCROLL_TO_NOTE true react. Notes are refreshed, and DashboardRunnable
        // is posted on the list 600 ms later.
        setFragmentResultListener("NOTE_RESULT") { _, bundle ->
            if (bundle.getBoolean("SCROLL_TO_NOTE")) {
                viewModel.refreshNotes()
                viewBinding.dashboardList.postDelayed(DashboardRunnable(AlertDialogHandler(this)), 600L)
            }
        }

        viewBinding.dashboardList.adapter = dashboardAdapter

        // This cast throws if the list uses an animator that is not a SimpleItemAnimator. With
        // change animations off, updated items are redrawn without the change animation.
        val itemAnimator = viewBinding.dashboardList.itemAnimator as SimpleItemAnimator
        itemAnimator.supportsChangeAnimations = false

        // Two listeners are attached: the lazy one for the icon's position and elevation, and an
        // AppBarOffsetListener bound to this fragment.
        viewBinding.collapsingAppBarLayout.addOnOffsetChangedListener(appBarOffsetListener)
        viewBinding.collapsingAppBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(this))

        observeFragmentLiveDataSafe(viewModel.dashboardItems) { dashboardItems ->
            dashboardAdapter.submitList(dashboardItems)

            // The title comes from the window type's ordinal: 0 is fasting, 1 is eating and
            // anything else is resting. If several Dashboard items arrive, the last one sets the
            // title.
            dashboardItems.filterIsInstance<DashboardItem.Dashboard>()
                .forEach { dashboard ->
                    viewBinding.collapsingAppBarLayout.setTitleRes(when (dashboard.currentWindow.windowType.ordinal) {
                        0 -> R.string.you_fasting
                        1 -> R.string.you_eating
                        else -> R.string.you_resting
                    })
                }
        }

        observeFragmentLiveDataSafe(viewModel.alertEvents) { alert ->
            if (alert.type.ordinal == 0) {
                context?.let { context ->
                    MaterialAlertDialogBuilder(context)
                        .setTitle(R.string.attention)
                        .setMessage(R.string.manual_switch_message)
                        .setPositiveButton(android.R.string.ok, AlertConfirmListener(alert))
                        .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
                        .show()
                }
            }
        }

        observeFragmentLiveDataSafe(windowViewModel.alertEvents) { alert ->
            val ordinal = alert.type.ordinal
            // Only alert types at ordinals 3 and 4 open the picker, and the cast below throws for
            // any other alert class, so both of those types must be emitted as DateEditAlert.
            if (ordinal == 3 || ordinal == 4) {
                val datePicker = WindowStartEndDatePicker(requireContext())
                val editAlert = alert as DateEditViewModel.DateEditAlert
                datePicker.configure(editAlert.localDateProgression, editAlert.isStartEdit, editAlert.initialTime, editAlert.windowType)
                // One handler is shared by both buttons, so OK and Cancel report back through the
                // same fragment reference.
                val handler = AlertDialogHandler(this)
                val dialog = MaterialAlertDialogBuilder(requireContext()).setView(datePicker)
                    .setPositiveButton(android.R.string.ok, DatePickerConfirmListener(handler, datePicker, alert))
                    .setNegativeButton(android.R.string.cancel, AlertEditListener(handler, alert))
                    .create()
                dialog.show()
            }
        }

        // This only stores the URI on the adapter. Nothing here refreshes the list.
        observeFragmentLiveDataSafe(viewModel.photoUri) { photoUri ->
            dashboardAdapter.emptyUri = photoUri
        }

        observeFragmentLiveDataSafe(viewModel.navigation) { action ->
            findNavController().navigateSafe(action)
        }

        // The subscription is stored in disposable so onDestroyView can end it. Every code except
        // 101 is ignored.
        disposable = SessionManager.getInstance().events.subscribe { code: Int ->
            // Code 101 only affects the first card
            if (code == 101) {
                dashboardAdapter.notifyItemChanged(0)
            }
        }

        // Each window edit event asks DateEditViewModel for a date pick on that window id with the
        // flags false, true, true. The answer comes back through windowViewModel.alertEvents
        // above.
        observeFragmentLiveDataSafe(viewModel.editWindowEvent) { windowId ->
            windowViewModel.requestDatePick(windowId, false, true, true)
        }

        // fastingNow picks both analytics labels and the dialog texts. The tap is logged before
        // the dialog opens, and the view model is told the direction first.
        observeFragmentLiveDataSafe(viewModel.startEarlierEvent) { event ->
            val buttonName = if (event.fastingNow) "Start EW Earlier" else "Start FP Earlier"
            val tapButtonName = if (event.fastingNow) "Start EW Earlier Tap" else "Start FP Earlier Tap"
            val planName = event.planName
            val number = event.numberTapCount
            viewModel.setStartEarlier(event.fastingNow)
            logButtonClick(tapButtonName, planName, number, null, event.premium)
            val startEarlierLayout = StartEarlierLayout(requireContext())
            // show() returns the dialog, which the three button actions receive so they can
            // dismiss it. The layout's title and buttons are filled in after it is shown.
            val dialog = MaterialAlertDialogBuilder(requireContext()).setView(startEarlierLayout).show()
            startEarlierLayout.viewBinding.title.setText(
                if (event.fastingNow) R.string.wanna_stop_fasting_title else R.string.wanna_stop_eating_title
            )
            startEarlierLayout.setPositiveButton(
                getString(if (event.fastingNow) R.string.close_now_fasting else R.string.close_now_eating)
            ) {
                CloseNowAction(this, buttonName, planName, number, event, dialog)()
            }
            startEarlierLayout.setNegativeButton(getString(android.R.string.cancel)) {
                CancelAction(this, buttonName, planName, number, event, dialog)()
            }
            startEarlierLayout.setNeutralButton(
                getString(if (event.fastingNow) R.string.close_now_edit_fasting else R.string.close_now_edit_eating)
            ) {
                // Edit opens the date picker on the current window's end; its OK closes the window
                // at the picked time.
                CloseAndEditAction(this, buttonName, planName, number, event, dialog)()
            }
        }

        // Skipped when the host is not MainActivity. Otherwise the congratulations view is added
        // on top of the activity's root layout.
        observeFragmentLiveDataSafe(viewModel.waterGoalReached) {
            val mainActivity = activity as? MainActivity
            if (mainActivity != null) {
                (mainActivity.viewBinding.root as ViewGroup).addView(WaterCongratulationsView(mainActivity))
            }
        }

        viewBinding.settingsIcon.setOnClickListener {
            findNavController().navigateSafe(DashboardFragmentDirections.actionDashboardFragmentToSettingsFragment())
        }

        // The named lambdas above drop null values, so only real completions and selections open
        // dialogs.
        observeFragmentLiveDataSafe(viewModel.challengeNotifier.challengeDoneLiveData, onChallengeClick)
        observeFragmentLiveDataSafe(viewModel.challengeNotifier.activeChallengeLiveData, onChallengeSelected)

        // The tutorial opens only when the emitted value is true.
        observeFragmentLiveDataSafe(viewModel.challengesTutorVisible) { visible ->
            if (visible) {
                findNavController().navigateSafe(
                    DashboardFragmentDirections.actionDashboardFragmentToChallengeTutorialFragment()
                )
            }
        }

        // Each new challenge bubble replaces the previous one. Closing it reports the challenge to
        // the view model and hands the close trigger to DashboardTabOpener.
        observeFragmentLiveDataSafe(viewModel.challengeBubble) { challenge ->
            bubbleView?.let { viewBinding.rootView.removeView(it) }
            val challengeBubble = ChallengeBubbleView(requireContext())
            challengeBubble.show(viewBinding.rootView, challenge) { trigger ->
                viewModel.onChallengeBubbleClosed(challenge)
                DashboardTabOpener(AlertDialogHandler(this), challenge)(trigger)
            }
            bubbleView = challengeBubble
        }

        // The banner is logged and marked as shown before it is displayed. Its close callback
        // removes the bubble and passes the trigger to ClickAnalyticsHandler.
        observeFragmentLiveDataSafe(viewModel.newYearBubble) {
            bubbleView?.let { viewBinding.rootView.removeView(it) }
            val newYearBubble = NewYearBubbleView(requireContext())
            val event = NyDiscountBannerShown
            Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
            BrivirelSdk.logEvent(event)
            viewModel.setNewYearBannerShown()
            newYearBubble.show(viewBinding.rootView, Unit) {
                viewBinding.rootView.removeView(newYearBubble)
                app.dashboard.ui.ClickAnalyticsHandler(newYearBubble, newYearBubble)(it)
            }
            bubbleView = newYearBubble
        }
    }
}
