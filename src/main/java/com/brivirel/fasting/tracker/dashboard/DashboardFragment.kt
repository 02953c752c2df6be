package com.brivirel.fasting.tracker.dashboard

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.SimpleItemAnimator
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.brivirel.android.BrivirelSdk
import com.brivirel.fasting.challenges.ChallengeCompletion
import com.brivirel.fasting.challenges.applyTopMargin
import app.challenge.model.Challenge
import com.brivirel.fasting.challenges.navigateSafely
import com.brivirel.fasting.challenges.observe
import com.brivirel.fasting.data.model.entity.WindowEntity
import app.fasting.onboarding.ChallengeUi
import com.brivirel.fasting.tracker.MainActivity
import com.brivirel.fasting.tracker.base.BaseNoteTabFragment
import com.brivirel.fasting.tracker.base.BaseViewModel
import com.brivirel.fasting.tracker.bubble.BubbleView
import app.dashboard.adapter.DashboardAdapter
import app.dashboard.adapter.DashboardItem
import com.brivirel.fasting.tracker.dashboard.adapter.PlanDashboardViewHolder
import app.di.dashboard.DateEditViewModel
import app.di.dashboard.WindowStartEndDatePicker
import app.dashboard.bubble.ChallengeBubbleView
import app.dashboard.bubble.FastingPeriod
import app.dashboard.bubble.NewYearBubbleView
import app.dashboard.bubble.StartEarlierLayout
import com.brivirel.fasting.tracker.dashboard.widget.PlanDashBoardView
import com.brivirel.fasting.tracker.dashboard.widget.ProgressPeriodView
import com.brivirel.fasting.tracker.databinding.DashboardFragmentBinding
import com.brivirel.fasting.tracker.platforms.analytics.events.body.ReadBodyEvent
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
import com.brivirel.premium.PremiumLauncher
import com.brivirel.sdk.session.SessionManager
import com.dailyburn.fasting.tracker.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.disposables.Disposable
import org.threeten.bp.LocalDate
import timber.log.Timber

class DashboardFragment : BaseNoteTabFragment<DashboardFragmentBinding>(R.layout.dashboard_fragment) {

    override val viewBinding: DashboardFragmentBinding by viewBinding(CreateMethod.BIND)

    private val viewModel: DashboardViewModel by viewModels {
        viewModelFactory
    }
    private val windowViewModel: DateEditViewModel by viewModels {
        viewModelFactory
    }
    private var disposable: Disposable? = null
    private var bubbleView: BubbleView<*>? = null
    /**
     * Lazy because resources need an attached fragment. It is first read inside the offset
     * listener, after the isAdded check.
     */
    private val timelineTodayElevation by lazy { resources.getDimension(R.dimen.timeline_today_view_elevation) }
    /**
     * Null completions are ignored. onChallengeShowed runs from the congratulations callback.
     */
    private val onChallengeClick: (ChallengeCompletion?) -> Unit = { completion ->
        if (completion != null) {
            ChallengeUi.showCongratulations(this, completion, ChallengeScreen.Dashboard) {
                viewModel.onChallengeShowed()
            }
        }
    }

    /**
     * Null challenges are ignored. The first callback opens the challenges list, and the second
     * reports the dialog as shown.
     */
    private val onChallengeSelected: (Challenge?) -> Unit = { challenge ->
        if (challenge != null) {
            ChallengeUi.showFailDialog(this, challenge, ChallengeEvent.ChallengeSource.Dashboard, {
                findNavController().navigateSafely(DashboardFragmentDirections.toChallenges(null))
            }, {
                viewModel.onChallengeShowed()
            })
        }
    }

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

    private val appBarOffsetListener: AppBarLayout.OnOffsetChangedListener by lazy {
        AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (!isAdded) {
                return@OnOffsetChangedListener
            }

            // verticalOffset is 0 when the bar is expanded and goes negative while it collapses,
            // so it is negated. If margin_m is 8px, margin_xl is 24px and the scroll range is
            // 160px, an offset of -80 gives 8 + 80 * (16 / 160) = 16px. At full collapse it
            // reaches the bottom margin.
            val positiveOffset = -verticalOffset.toFloat()
            val topMargin = resources.getDimension(R.dimen.margin_m)
            val bottomMargin = resources.getDimension(R.dimen.margin_xl)
            val availableMargin = bottomMargin - topMargin
            val totalScroll = appBarLayout.totalScrollRange.toFloat()
            viewBinding.timelineTodayView.translationY = if (totalScroll > 0) {
                topMargin + positiveOffset * (availableMargin / totalScroll)
            } else {
                positiveOffset
            }

            if (viewBinding.collapsingAppBarLayout.isCollapsed) {
                viewBinding.timelineTodayView.elevation = 0.0f
            } else {
                viewBinding.timelineTodayView.elevation = timelineTodayElevation
            }
        }
    }

    private val progressPeriodListener = object : ProgressPeriodView.Listener {
        override fun onPeriodClicked(fastingPeriod: FastingPeriod) {
            val event = ReadBodyEvent(ReadBodyEvent.Source.Dashboard, fastingPeriod.getInterval(resources))
            Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
            BrivirelSdk.logEvent(event)
            showFastingPeriodDialog(fastingPeriod)
        }

        override fun onBadgeAnimationStart(x: Float, y: Float, escX: Double) {
            // consume handles the unlock signal, and the badge shows only when it reports an
            // unlocked challenge.
            viewModel.badgeUnlock.consume { unlockedChallenge ->
                if (unlockedChallenge) {
                    // The badge view is kept on the activity, not on this fragment.
                    val mainActivity = activity as MainActivity
                    mainActivity.badgeView = BadgeView.show(mainActivity, x, y, escX)
                    viewModel.onBadgeShown()
                }
            }
        }
    }

    /**
     * The callback is enabled from the start, and back on the dashboard finishes the activity
     * instead of popping the back stack.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            requireActivity().finish()
        }
    }

    override fun getBackPressCallback(): OnBackPressedCallback {
        return backPressedCallback
    }

    override fun applyInsets(top: Int, bottom: Int, resizedByKeyboard: Boolean) {
        // Top inset goes to the app bar padding and the settings icon margin. The bottom inset and
        // keyboard flag are not used here.
        viewBinding.collapsingAppBarLayout.setPadding(0, top, 0, 0)
        viewBinding.ivSettings.applyTopMargin(top)
    }

    fun scrollToItem(position: Int) {
        // This is a child index among the views currently attached to the RecyclerView, not an
        // adapter position. Out of range, getChildAt returns null and nothing scrolls.
        val itemView = viewBinding.rvDashboard.getChildAt(position) ?: return
        val itemY = itemView.y
        // A zero-velocity fling replaces any fling in progress, so it cannot carry the view past
        // the smooth-scroll target.
        viewBinding.nestedScrollView.fling(0)
        // Never scroll further than the bottom of the list
        viewBinding.nestedScrollView.smoothScrollTo(
            0,
            if (itemY > viewBinding.rvDashboard.height) {
                viewBinding.rvDashboard.height
            } else {
                itemY.toInt()
            },
            250
        )
    }

    fun logButtonClick(buttonName: String?, planName: String?, number: Int, action: String?, premium: Boolean) {
        val event = PopupButtonEvent(buttonName, planName, number, action, premium)
        Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
        BrivirelSdk.logEvent(event)
    }

    fun showFastingPeriodDialog(fastingPeriod: FastingPeriod) {
        FastingPeriodDialog(activity as MainActivity, fastingPeriod) { clickedPeriod ->
            findNavController().navigateSafely(
                DashboardFragmentDirections.toPlanPicker(
                    clickedPeriod.name,
                    false,
                )
            )
        }.show()
    }

    override fun onDestroyView() {
        // Shared static flag, cleared as soon as the view starts to go away.
        PlanDashboardViewHolder.dashboardVisible = false
        Timber.d("onDestroyView 1")
        // The plan card lives inside a RecyclerView item and may not be bound, so it is looked up
        // by id and skipped when absent.
        view?.findViewById<PlanDashBoardView>(R.id.plan_dashboard)?.let { planView ->
            Timber.d("onDestroyView 2")
            planView.closingInCountdown = null
            planView.manualCountdown = null
            planView.canceledCountdown = null
            // Pending ticker callbacks are removed before the tickers are dropped, so none of them
            // runs against a torn-down card.
            planView.primaryTicker?.handler?.removeCallbacksAndMessages(null)
            planView.secondaryTicker?.handler?.removeCallbacksAndMessages(null)
            planView.primaryTicker = null
            planView.secondaryTicker = null
            planView.changePlanListener = null
            planView.manualSwitchListener = null
            planView.windowStartEditListener = null
        }
        // The lazy listener is a single instance, so this removes exactly the one added in
        // onViewCreated.
        viewBinding.collapsingAppBarLayout.removeOnOffsetChangedListener(appBarOffsetListener)
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        // Super runs last so the binding is still reachable during the cleanup above.
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val dashboardAdapter = DashboardAdapter(
            {
                viewModel.navigationEvent.value = DashboardFragmentDirections.toPremium("Dashboard")
            },
            {
                viewModel.dismissTutorial()
            },
            {
                windowViewModel.requestDatePick(showDialog = true)
            },
            { window: WindowEntity ->
                findNavController().navigateSafely(DashboardFragmentDirections.toSyvoVo(window.id))
                val event = SyvoVoOpenedEvent("Recent Fasts")
                Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
                BrivirelSdk.logEvent(event)
            },
            { shown: Boolean ->
                viewModel.setNotesTutorShowed(shown)
            },
            { waterLevel: Int ->
                viewModel.setWaterLevelForCurrentDay(waterLevel)
                val event = WaterLoggedEvent()
                Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
                BrivirelSdk.logEvent(event)
            },
            {
                PremiumLauncher.launch("Dashboard Badge")
            },
            { item: DashboardItem.Water ->
                val mainActivity = activity as MainActivity
                WaterSettingDialog(mainActivity, item.fastingNow, item.goal, item.notificationsEnabled, item.useCups, itemActionListener).show()
            },
            progressPeriodListener,
            {
                findNavController().navigateSafely(DashboardFragmentDirections.toChallenges(null))
            },
            {
                findNavController().navigateSafely(
                    DashboardFragmentDirections.actionDashboardFragmentToChallengeTutorialFragment()
                )
            },
            { challenge: Challenge, date: LocalDate? ->
                if (date == null) {
                    ChallengeUi.showStartDatePicker(this, challenge) { pickedDate ->
                        viewModel.setChallengeStartDate(pickedDate)
                    }
                } else {
                    viewModel.setChallengeStartDate(date)
                }
            },
            viewModel::logProgramTask,
            { challenge: Challenge ->
                viewModel.selectChallenge(challenge) {
                    ChallengeUi.showStartDatePicker(this, challenge) { pickedDate ->
                        viewModel.setChallengeStartDate(pickedDate)
                    }
                }
            },
            viewModel::setChallengeSwipeAnimShowed,
            {
                findNavController().navigateSafely(
                    DashboardFragmentDirections.toStats(false, WaterStatsViewedEvent.WaterStatsSource.WaterTracker.name, false)
                )
            },
            { noteId: Long ->
                findNavController().navigateSafely(DashboardFragmentDirections.toNote(noteId, -1L, NoteSource.Dashboard))
            }
        )

        setFragmentResultListener("NOTE_RESULT") { _, bundle ->
            if (bundle.getBoolean("SCROLL_TO_NOTE")) {
                viewModel.refreshNotes()
                // The 600 ms delay gives the refreshed notes time to reach the adapter before the
                // scroll targets the last attached child.
                viewBinding.rvDashboard.postDelayed({
                    scrollToItem(viewBinding.rvDashboard.childCount - 1)
                }, 600L)
            }
        }

        viewBinding.rvDashboard.adapter = dashboardAdapter

        // The cast needs the default item animator. With change animations off, notifyItemChanged
        // redraws the card in place instead of cross-fading it.
        val itemAnimator = viewBinding.rvDashboard.itemAnimator as SimpleItemAnimator
        itemAnimator.supportsChangeAnimations = false

        viewBinding.collapsingAppBarLayout.addOnOffsetChangedListener(appBarOffsetListener)

        observe(viewModel.dashboardItems) { dashboardItems ->
            dashboardAdapter.submitList(dashboardItems)

            dashboardItems.filterIsInstance<DashboardItem.Dashboard>()
                .forEach { dashboard ->
                    viewBinding.collapsingAppBarLayout.setTitleRes(when (dashboard.window.windowType.ordinal) {
                        0 -> R.string.you_fasting
                        1 -> R.string.you_eating
                        else -> R.string.you_resting
                    })
                }
        }

        observe(viewModel.alertEvents) { alert ->
            if (alert.type.ordinal == 0) {
                context?.let { context ->
                    MaterialAlertDialogBuilder(context)
                        .setTitle(R.string.attention)
                        .setMessage(R.string.manual_switch_message)
                        .setPositiveButton(android.R.string.ok) { _, _ -> alert.listener?.invoke() }
                        .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
                        .show()
                }
            }
        }

        observe(windowViewModel.alertEvents) { alert ->
            val ordinal = alert.type.ordinal
            // Only alert types at ordinals 3 and 4 open the picker, and the cast below throws for
            // any other alert class, so both of those types must be emitted as EditAlert. The
            // WINDOW_START_END_EDIT type edits both ends; the other edits only the end.
            if (ordinal == 3 || ordinal == 4) {
                val datePicker = WindowStartEndDatePicker(requireContext())
                val editAlert = alert as DateEditViewModel.EditAlert
                if (alert.type == BaseViewModel.Alert.Type.WINDOW_START_END_EDIT) {
                    datePicker.setupStartEnd(
                        editAlert.dateProgression,
                        editAlert.initialStartTime,
                        editAlert.initialTime,
                        editAlert.windowType
                    )
                } else {
                    datePicker.setupEnd(editAlert.dateProgression, editAlert.initialTime, editAlert.windowType)
                }
                val dialog = MaterialAlertDialogBuilder(requireContext()).setView(datePicker)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        windowViewModel.applyEdit(alert, datePicker.selectedDateTime)
                    }
                    .setNegativeButton(android.R.string.cancel) { _, _ ->
                        windowViewModel.cancelEdit(alert)
                    }
                    .create()
                dialog.show()
            }
        }

        observe(viewModel.photoUri) { photoUri ->
            dashboardAdapter.emptyUri = photoUri
        }

        observe(viewModel.navigation) { action ->
            findNavController().navigateSafely(action)
        }

        // This subscription is not tied to the view lifecycle, so onDestroyView must dispose it. A
        // new one is created for every view.
        disposable = SessionManager.getInstance().events.subscribe { code ->
            // Code 101 only affects the first card
            if (code == 101) {
                // Only adapter position 0 is rebound for this code. The other cards are left
                // unchanged.
                dashboardAdapter.notifyItemChanged(0)
            }
        }

        observe(viewModel.editWindowEvent) { windowId ->
            windowViewModel.requestDatePick(windowId, false, true, true)
        }

        observe(viewModel.startEarlierEvent) { event ->
            val buttonName = if (event.fastingNow) "Start EW Earlier" else "Start FP Earlier"
            val tapButtonName = if (event.fastingNow) "Start EW Earlier Tap" else "Start FP Earlier Tap"
            val planName = event.planName
            val number = event.numberTapCount
            viewModel.setStartEarlier(event.fastingNow)
            logButtonClick(tapButtonName, planName, number, null, event.premium)
            val startEarlierLayout = StartEarlierLayout(requireContext())
            // show() returns the dialog before the buttons are wired, and each button uses it to
            // dismiss itself.
            val dialog = MaterialAlertDialogBuilder(requireContext()).setView(startEarlierLayout).show()
            startEarlierLayout.viewBinding.title.setText(
                if (event.fastingNow) R.string.wanna_stop_fasting_title else R.string.wanna_stop_eating_title
            )
            startEarlierLayout.setPositiveButton(
                getString(if (event.fastingNow) R.string.close_now_fasting else R.string.close_now_eating)
            ) {
                logButtonClick(buttonName, planName, number, "Close Now", event.premium)
                viewModel.closeNow(event.fastingNow)
                dialog.dismiss()
            }
            startEarlierLayout.setNegativeButton(getString(android.R.string.cancel)) {
                logButtonClick(buttonName, planName, number, "Cancel", event.premium)
                dialog.dismiss()
            }
            startEarlierLayout.setNeutralButton(
                getString(if (event.fastingNow) R.string.close_now_edit_fasting else R.string.close_now_edit_eating)
            ) {
                logButtonClick(buttonName, planName, number, "Edit", event.premium)
                // Edit closes the current window first and then opens the date picker so its times
                // can be adjusted.
                viewModel.closeNow(event.fastingNow)
                windowViewModel.requestDatePick(showDialog = true)
                dialog.dismiss()
            }
        }

        observe(viewModel.waterGoalReached) {
            // The congratulations view is attached to the activity root, so it is skipped when the
            // host is not MainActivity.
            val mainActivity = activity as? MainActivity
            if (mainActivity != null) {
                mainActivity.viewBinding.root.addView(WaterCongratulationsView.create(mainActivity))
            }
        }

        viewBinding.ivSettings.setOnClickListener {
            findNavController().navigateSafely(DashboardFragmentDirections.actionDashboardFragmentToSettingsFragment())
        }

        observe(viewModel.challengeNotifier.completedChallenges(), onChallengeClick)
        observe(viewModel.challengeNotifier.failedChallenges(), onChallengeSelected)

        observe(viewModel.challengesTutorVisible) { visible ->
            if (visible) {
                findNavController().navigateSafely(
                    DashboardFragmentDirections.actionDashboardFragmentToChallengeTutorialFragment()
                )
            }
        }

        observe(viewModel.challengeBubble) { challenge ->
            bubbleView?.let { viewBinding.root.removeView(it) }
            val challengeBubble = ChallengeBubbleView(requireContext())
            challengeBubble.show(viewBinding.root, challenge) {
                viewModel.onChallengeBubbleClosed(challenge)
            }
            bubbleView = challengeBubble
        }

        observe(viewModel.newYearBubble) {
            bubbleView?.let { viewBinding.root.removeView(it) }
            val newYearBubble = NewYearBubbleView(requireContext())
            val event = NyDiscountBannerShown
            Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
            BrivirelSdk.logEvent(event)
            // The banner is marked as shown once it is displayed, not when the user closes it.
            viewModel.setNewYearBannerShown()
            newYearBubble.show(viewBinding.root, Unit) {
                viewBinding.root.removeView(newYearBubble)
            }
            bubbleView = newYearBubble
        }
    }
}
