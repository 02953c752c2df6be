/*
 * Shows the setup screen for one fasting plan. The view model is built from injected repositories
 * plus the plan type and source from the navigation arguments. The fragment then observes its
 * LiveData streams to draw the plan header, the manual window buttons, the nutrition suggestions,
 * the confirmation dialogs and navigation. Button presses reach viewModel.onPlanStart through the
 * PlanSetupView command listener. A command from viewModel.commands is only stored, and it runs
 * when savedPlanFlag later emits true, so the order of those two emissions matters.
 */
package com.brivirel.fasting.tracker.planpicker

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import app.core.sos.Analytics
import app.di.factory.MealsRepository
import app.di.factory.PlanProvider
import app.fasting.onboarding.FastingManager
import app.analytics.events.FoodSuggestionsShownEvent
import app.analytics.events.FoodSuggestionsShownEvent.FoodSuggestionsSource
import app.fasting.planpicker.FastingGoalUpdater
import app.fasting.planpicker.PlanSetupFragmentArgs
import app.fasting.planpicker.PlanSetupViewModel
import plan.setup.PlanSetupView
import unnamed.AlertPositiveListener
import unnamed.FastingWindowClickListener
import app.data.repository.WindowRepository
import app.data.preferences.PreferenceStore
import app.challenges.navigateSafe
import app.challenges.observeFragmentLiveDataSafe
import app.challenges.setPaddingInsets
import app.fasting.plans.ManualFastingPlan
import app.ui.util.trimm
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.brivirel.android.BrivirelSdk
import com.brivirel.fasting.data.model.WindowCommand
import com.brivirel.fasting.data.model.WindowType
import com.brivirel.fasting.tracker.FastingApp
import com.brivirel.fasting.tracker.base.BaseViewModel
import com.brivirel.fasting.tracker.base.SupportFragmentInset
import com.brivirel.fasting.tracker.databinding.FragmentPlanSetupBinding
import com.dailyburn.fasting.tracker.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import javax.inject.Inject
import timber.log.Timber

class PlanSetupFragment : SupportFragmentInset<FragmentPlanSetupBinding>(R.layout.fragment_plan_setup) {
    @Inject
    lateinit var planProvider: PlanProvider

    @Inject
    lateinit var fastingManager: FastingManager

    @Inject
    lateinit var windowRepository: WindowRepository

    @Inject
    lateinit var dataStore: PreferenceStore

    @Inject
    lateinit var fastingApp: FastingApp

    @Inject
    lateinit var mealsRepository: MealsRepository

    /**
     * Binds to the view already inflated from the layout passed to the superclass constructor,
     * rather than inflating a new one.
     */
    val viewBinding by viewBinding(FragmentPlanSetupBinding::class.java, CreateMethod.BIND)
    private val navArgs by navArgs<PlanSetupFragmentArgs>()
    /**
     * The factory lambda runs only when the view model is first created, so the injected fields
     * must be set before onViewCreated first reads viewModel. The navigation arguments are read
     * once, at that point.
     */
    val viewModel by viewModels<PlanSetupViewModel> {
        PlanSetupViewModel.Factory(
            planProvider,
            fastingManager,
            windowRepository,
            dataStore,
            navArgs.fastingPlanType,
            mealsRepository,
            navArgs.source,
            fastingApp
        )
    }

    /**
     * Holds the latest command until the plan is reported saved. A newer command replaces one that
     * has not run yet.
     */
    private var pendingAction: Runnable? = null

    /**
     * Moves the toolbar and the plan description below the status bar while keeping the
     * description's other padding. The root view gets the navigation bar height as bottom space.
     */
    override fun applyInsets(statusBarHeight: Int, navigationBarHeight: Int, keyboardVisible: Boolean) {
        with(viewBinding) {
            toolbar.setPadding(0, statusBarHeight, 0, 0)
            tvPlanDesc.setPadding(
                tvPlanDesc.paddingLeft,
                statusBarHeight,
                tvPlanDesc.paddingRight,
                tvPlanDesc.paddingBottom
            )
            requireView().setPaddingInsets(bottom = navigationBarHeight)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback receives a spacing height in pixels and applies it as the bottom padding of
        // the meals view.
        val v = PlanSetupView(viewBinding) { spacingHeightPx: Int ->
            viewBinding.mealsView.setPadding(0, 0, 0, spacingHeightPx)
        }
        v.commandListener = viewModel::onPlanStart
        observeFragmentLiveDataSafe(viewModel.mealsLiveData) { nutritionRecommendation ->
            with(viewBinding.mealsView) {
                // Tabs are cleared on every emission so that repeated recommendations do not add
                // duplicate tabs, even when the result is null.
                viewBinding.tabLayout.removeAllTabs()
                if (nutritionRecommendation != null) {
                    visibility = View.VISIBLE
                    rec = nutritionRecommendation
                    // With bmi 0 or below, the default text is used. Otherwise the value is
                    // labelled by range: below 18.5 is underweight, up to 24.9 is normal, and up
                    // to 29.9 is overweight. For example, 24.95 is above 24.9, so it falls through
                    // to the overweight label.
                    viewBinding.bmiText.text = when {
                        rec.bmi > 0 -> context.getString(
                            R.string.nutrition_bmi_descr,
                            "${rec.bmi.trimm()} - ${
                                when {
                                    rec.bmi == 0.0 -> null
                                    rec.bmi < 18.5 -> context.getString(R.string.bmi_underweight)
                                    rec.bmi <= 24.9 -> context.getString(R.string.bmi_normal_weight)
                                    rec.bmi <= 29.9 -> context.getString(R.string.bmi_overweight)
                                    else -> context.getString(R.string.bmi_obesity)
                                }
                            }"
                        )
                        else -> context.getString(R.string.nutrition_bmi_descr_default)
                    }
                    viewBinding.descriptionText.setText(rec.descriptionRes)

                    // The format string gets index + 1, so the tabs read as options 1, 2, 3 and so
                    // on for each plan group.
                    val tabTitle = context.getString(R.string.option_n)
                    // Tabs are shown only when there is more than one group; a single group is
                    // listed without tabs.
                    if (rec.buildPlanGroups().size > 1) {
                        viewBinding.tabLayout.isVisible = true
                        rec.buildPlanGroups().forEachIndexed { index, _ ->
                            viewBinding.tabLayout.addTab(
                                viewBinding.tabLayout.newTab().apply {
                                    text = String.format(tabTitle, index + 1)
                                }
                            )
                        }
                    } else {
                        viewBinding.tabLayout.isVisible = false
                    }

                    when {
                        // With no groups, submitList is not called, so the adapter keeps whatever
                        // list it had before.
                        rec.buildPlanGroups().isNotEmpty() -> {
                            // The first option is shown until another tab is picked
                            mealsAdapter.submitList(rec.buildPlanGroups().first())
                        }
                    }

                    val viewSubscription = viewBinding.subsView.root
                    // The subscription prompt is shown only for a non-premium recommendation.
                    viewSubscription.isVisible = !rec.premium
                } else {
                    // A null recommendation hides the whole meals section, but the BMI text,
                    // description and tab visibility keep their last values.
                    visibility = View.GONE
                }
            }
        }

        // Redraws the plan board first and then configures the start buttons for the plan type and
        // the current window.
        observeFragmentLiveDataSafe(viewModel.planState) { state ->
            viewBinding.planSetupBoard.updatePlan(
                state.displayPlan,
                state.currentPlan,
                state.currentWindowType,
                viewBinding.tvCurrentStatus,
                FastingGoalUpdater(this)
            )
            val displayPlan = state.displayPlan
            val currentPlan = state.currentPlan
            val currentWindowType = state.currentWindowType
            // True only when the displayed plan has the same plan type as the one the user already
            // runs.
            val currentEqualPlan = currentPlan?.fastingPlanType == displayPlan.fastingPlanType
            // Manual plans get two buttons, wired with listener indices 0 and 1. Any other plan
            // gets only the fasting button, wired with index 2.
            when (displayPlan) {
                is ManualFastingPlan -> {
                    v.viewBinding.tvStartFasting.isVisible = true
                    v.viewBinding.btnStartEating.isVisible = true
                    v.viewBinding.btnStartFasting.setOnClickListener(FastingWindowClickListener(0, v, displayPlan))
                    v.viewBinding.btnStartEating.setOnClickListener(FastingWindowClickListener(1, v, displayPlan))

                    // if the same plan
                    if (currentEqualPlan) {
                        // For the active manual plan, a fasting window shows the "fasting now"
                        // text and only the eating button. An eating window, or any other window
                        // type, shows the "eating now" text and only the fasting button.
                        when (currentWindowType) {
                            WindowType.FASTING -> {
                                with(v.viewBinding) {
                                    tvOr.isVisible = true
                                    tvOr.text = v.resources.getText(R.string.you_fasting_now)
                                    tvOr.setPadding(0, v.resources.getDimensionPixelSize(R.dimen.manual_buttons_margin), 0, v.resources.getDimensionPixelSize(R.dimen.margin_manual_or))
                                    tvStartFasting.isGone = true
                                    btnStartFasting.isGone = true
                                    btnStartEating.isVisible = true
                                }
                            }
                            else -> {
                                with(v.viewBinding) {
                                    tvOr.isGone = true
                                    tvStartFasting.isVisible = true
                                    tvStartFasting.text = v.resources.getText(R.string.you_eating_now)
                                    btnStartFasting.isVisible = true
                                    btnStartEating.isGone = true
                                }
                            }
                        }
                    } else {
                        // For a different plan, the button labels follow the current window.
                        // Fasting gives keep fasting and open eating window; eating gives start
                        // plan and keep eating; anything else gives start plan and open eating
                        // window.
                        with(v.viewBinding) {
                            tvOr.isVisible = true
                            when (currentWindowType) {
                                WindowType.FASTING -> {
                                    btnStartFasting.text = v.resources.getString(R.string.keep_fasting)
                                    btnStartEating.text = v.resources.getString(R.string.open_eating_window)
                                }
                                WindowType.EATING -> {
                                    btnStartFasting.text = v.resources.getString(R.string.start_plan)
                                    btnStartEating.text = v.resources.getString(R.string.keep_eating)
                                }
                                else -> {
                                    btnStartFasting.text = v.resources.getString(R.string.start_plan)
                                    btnStartEating.text = v.resources.getString(R.string.open_eating_window)
                                }
                            }
                        }
                    }
                }
                else -> {
                    v.viewBinding.btnStartFasting.setOnClickListener(FastingWindowClickListener(2, v, displayPlan))
                    // Only the plan that is already active gets the update label.
                    if (currentEqualPlan) {
                        v.viewBinding.btnStartFasting.setText(R.string.update_plan)
                    }
                }
            }
            // The listener from PlanSetupView runs on the next layout pass, after the visibility
            // and text changes above have been applied to the button container.
            v.buttonContainer.viewTreeObserver.addOnGlobalLayoutListener(v.globalLayoutListener)
            viewBinding.ivPlanImage.setImageResource(displayPlan.imageResourceId)
            // The same colour resource is used as a background and, through getColor, as the
            // toolbar scrim, so the collapsed toolbar matches the page.
            requireView().setBackgroundResource(displayPlan.color)
            viewBinding.appBar.setBackgroundResource(displayPlan.color)
            viewBinding.collapsingToolbarLayout.setContentScrimColor(requireContext().getColor(displayPlan.color))
            context?.let { viewBinding.tvPlanDesc.setText(displayPlan.descriptionResId) }
            val navController = findNavController()
            // setupWithNavController manages the toolbar title from the navigation destination, so
            // the plan title and the back icon are set after it to take effect.
            viewBinding.toolbar.apply {
                setupWithNavController(navController)
                setTitle(displayPlan.titleResId)
                setNavigationIcon(R.drawable.ic_arrow_back)
            }
        }

        // Each set of directions from the view model is passed to navigateSafe on this fragment's
        // NavController.
        observeFragmentLiveDataSafe(viewModel.windowUpdates) { directions ->
            findNavController().navigateSafe(directions)
        }

        // Both alert types ask for confirmation, and OK hands the alert to AlertPositiveListener
        // with index 0 or 1. Cancel only dismisses the dialog, and other alert types show nothing.
        // No dialog appears if the fragment has no context.
        observeFragmentLiveDataSafe(viewModel.alertEvents) { alert ->
            when (alert.type) {
                BaseViewModel.Alert.Type.WINDOW_SWITCH -> {
                    context?.let { context ->
                        MaterialAlertDialogBuilder(context)
                            .setTitle(R.string.attention)
                            .setMessage(R.string.manual_switch_message)
                            .setPositiveButton(android.R.string.ok, AlertPositiveListener(0, alert))
                            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
                            .show()
                    }
                }
                BaseViewModel.Alert.Type.SWITCH_PLAN -> {
                    context?.let { context ->
                        MaterialAlertDialogBuilder(context)
                            .setTitle(R.string.change_plan)
                            .setMessage(R.string.switch_plan_alert_message)
                            .setPositiveButton(android.R.string.ok, AlertPositiveListener(1, alert))
                            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
                            .show()
                    }
                }
                else -> {
                    // Do nothing
                }
            }
        }

        // The command is not run here. It waits in pendingAction, and the "Premium Plan" analytics
        // event is tracked when it arrives.
        observeFragmentLiveDataSafe(viewModel.commands) { action ->
            pendingAction = action
            Analytics.trackEvent("Premium Plan")
        }
        // A true flag runs the stored command once and clears it; false leaves any stored command
        // waiting.
        observeFragmentLiveDataSafe(viewModel.savedPlanFlag) { result ->
            if (result) {
                pendingAction?.run()
                pendingAction = null
            }
        }
        // The source is FPSettings when the view model reports an existing plan and OnBoarding
        // otherwise. The event is logged to Timber and sent through BrivirelSdk each time the view
        // is created, including when it is recreated.
        val event = FoodSuggestionsShownEvent(if (viewModel.hasCurrentPlan) FoodSuggestionsSource.FPSettings else FoodSuggestionsSource.OnBoarding)
        Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
        BrivirelSdk.logEvent(event)
    }
}
