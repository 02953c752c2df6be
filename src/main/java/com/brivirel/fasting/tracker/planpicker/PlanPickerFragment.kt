/*
 * Shows a list of fasting plans in a RecyclerView and passes user actions to PlanPickerViewModel.
 * In onViewCreated, the navigation source is handed to the view model, and an adapter is built
 * whose plan clicks and cancels go back to the view model. After that, LiveData observers feed the
 * list, the navigation, the premium label and a confirmation dialog. The toolbar is then set up
 * according to whether a plan already exists.
 */
package com.brivirel.fasting.tracker.planpicker

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import app.challenges.applyTopInset
import app.challenges.navigateSafe
import app.challenges.observeFragmentLiveDataSafe
import app.fasting.planpicker.PlanPickerFragmentArgs
import app.fasting.planpicker.PlanPickerViewModel
import unnamed.AlertCancelListener
import com.brivirel.fasting.tracker.base.SupportFragmentInset
import com.brivirel.fasting.tracker.databinding.PlanPickerFragmentBinding
import plan.picker.PlanPickerAdapter
import plan.picker.PlanPickerItem
import com.dailyburn.fasting.tracker.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class PlanPickerFragment :
    SupportFragmentInset<PlanPickerFragmentBinding>(R.layout.plan_picker_fragment) {

    val viewBinding: PlanPickerFragmentBinding by viewBinding(CreateMethod.BIND)
    val viewModel: PlanPickerViewModel by viewModels { viewModelFactory }
    private val navArgs by navArgs<PlanPickerFragmentArgs>()

    override fun applyInsets(top: Int, bottom: Int, hasKeyboard: Boolean) {
        viewBinding.toolbar.applyTopInset(top)
        // Turning off clipping lets list rows scroll into the bottom padding instead of being cut
        // off above it.
        viewBinding.recycler.clipToPadding = false
        viewBinding.recycler.setPadding(0, 0, 0, insets.bottom)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The source is stored on the view model before any observer is registered, and it is read
        // again for each plan click.
        viewModel.currentSource = navArgs.source
        val adapter = PlanPickerAdapter(
            planClickListener = ::onPlanItemClicked,
            cancelListener = viewModel::onPlanCanceled
        )
        viewBinding.recycler.adapter = adapter

        observeFragmentLiveDataSafe(viewModel.planItems) {
            adapter.submitList(it)
        }

        observeFragmentLiveDataSafe(viewModel.events) { navDirections ->
            findNavController().navigateSafe(navDirections)
        }

        observeFragmentLiveDataSafe(viewModel.isPremium) { isPremium ->
            adapter.hidePremiumLabel = isPremium
            // Changing hidePremiumLabel does not change the submitted list, so diffing would not
            // rebind visible rows; a full refresh redraws them with the new flag.
            adapter.notifyDataSetChanged()
        }

        observeFragmentLiveDataSafe(viewModel.alertEvents) { event ->
            if (event.type.ordinal == 1) {
                // If the fragment is no longer attached, context is null and no dialog is shown.
                context?.let {
                    // Both buttons pass the same event to AlertCancelListener, and the two
                    // listeners differ only in their first argument.
                    MaterialAlertDialogBuilder(it)
                        .setTitle(R.string.attention)
                        .setMessage(R.string.cancel_all_message)
                        .setPositiveButton(
                            android.R.string.ok,
                            AlertCancelListener(0, event)
                        )
                        .setNegativeButton(
                            android.R.string.cancel,
                            AlertCancelListener(1, event)
                        )
                        .show()
                }
            }
        }

        val navController = findNavController()
        // With an existing plan, the picker is opened from elsewhere, so a back arrow and the
        // plans title are shown.
        if (viewModel.hasPlan) {
            NavigationUI.setupWithNavController(viewBinding.toolbar, navController)
            viewBinding.toolbar.title = getString(R.string.fasting_plans)
            viewBinding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        } else {
            // The plan picker itself is the top-level destination here, so no up arrow is shown
            val appBarConfiguration = AppBarConfiguration.Builder(R.id.plan_picker).build()
            NavigationUI.setupWithNavController(viewBinding.toolbar, navController, appBarConfiguration)
            viewBinding.toolbar.title = getString(R.string.choose_your_fasting_plan)
        }
    }

    /**
     * The clicked view is not used; only the item and the original navigation source reach the
     * view model.
     */
    private fun onPlanItemClicked(view: View, planPickerItem: PlanPickerItem.PlanItem) {
        viewModel.onClickPlanItem(planPickerItem, navArgs.source)
    }
}
