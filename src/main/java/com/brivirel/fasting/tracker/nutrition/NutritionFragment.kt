/*
 * Shows the nutrition recommendation screen. It observes the view model's meal items and stores
 * each non-null value. It then renders that value as a BMI line, a description, optional option
 * tabs and a meal list, and decides whether the subscription banner shows. The tab listener and
 * the read-more button both read the stored recommendation, so they depend on at least one value
 * having arrived first. Non-premium users are sent to showSubscriptionSpot from the banner and
 * from read-more, while premium users toggle the description between three lines and unlimited.
 */
package com.brivirel.fasting.tracker.nutrition

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.fasting.premium.showPaywall as showSubscriptionSpot
import app.di.factory.PlanPhases
import app.challenges.animateMaxLines
import app.challenges.applyTopInset
import app.challenges.observeFragmentLiveDataSafe
import app.ui.util.trimm
import e.b.a.a.meals.MealsViewModel
import e.b.a.a.meals.adapter.NutrientsAdapter
import app.velralio.VelraLioSpot as SubscriptionSpot
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.brivirel.fasting.tracker.base.BaseNoteTabFragment
import com.brivirel.fasting.tracker.databinding.FragmentNutritionBinding
import com.dailyburn.fasting.tracker.R
import com.google.android.material.tabs.TabLayout

class NutritionFragment : BaseNoteTabFragment<FragmentNutritionBinding>(R.layout.fragment_nutrition) {

    val viewBinding: FragmentNutritionBinding by viewBinding(CreateMethod.BIND)
    private val viewModel: MealsViewModel by viewModels { viewModelFactory }
    /**
     * Set from the latest non-null emission; the tab and read-more listeners read it, so touching
     * either before the first value arrives throws because the lateinit is still unset.
     */
    private lateinit var recomendation: PlanPhases

    /**
     * Whether the description is shown in full; it starts collapsed to MAX_LINES_RES_ID lines.
     */
    private var descriptionExpanded = false
    private val mealsAdapter = NutrientsAdapter()

    /**
     * A back press leaves the screen by navigating up, the same as the close button.
     */
    override val backPressCallback: OnBackPressedCallback
        get() = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        }

    /**
     * The top inset goes to the close button and the app bar; the bottom inset pads the meal list
     * so its last rows are not covered.
     */
    override fun applyInsets(top: Int, bottom: Int, hasKeyboard: Boolean) {
        viewBinding.ibtClose.applyTopInset(top)
        viewBinding.appBar.setPadding(0, top, 0, 0)
        viewBinding.rvMeals.setPadding(0, 0, 0, bottom)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.ibtClose.setOnClickListener { findNavController().navigateUp() }

        viewBinding.rvMeals.adapter = mealsAdapter
        viewBinding.subsView.root.apply {
            isClickable = true
            setOnClickListener { showSubscriptionSpot(SubscriptionSpot.Content.spotId) }
        }

        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tab positions match the indices of buildPlanGroups, so the selected tab shows
                // that group; a null tab falls back to group 0.
                mealsAdapter.submitList(recomendation.buildPlanGroups()[tab?.position ?: 0])
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                //implementation not needed
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                //implementation not needed
            }
        })
        viewBinding.tvReadMore.setOnClickListener {
            // Only premium users can expand the description; others are sent to the subscription screen
            if (recomendation.premium) {
                descriptionExpanded = !descriptionExpanded
                viewBinding.tvReadMore.setText(if (descriptionExpanded) R.string.learn_button_read_less else R.string.learn_button_read_more)
                // Expanded shows every line; collapsed returns to three lines, animated by
                // animateMaxLines with 300.
                val maxLines = if (descriptionExpanded) Int.MAX_VALUE else MAX_LINES_RES_ID
                viewBinding.tvDescr.animateMaxLines(maxLines, 300)
            } else {
                showSubscriptionSpot(SubscriptionSpot.Intro.spotId)
            }
        }
        // Every emission first clears the tabs, so tabs from an older recommendation never remain;
        // a null value changes nothing else.
        observeFragmentLiveDataSafe(viewModel.mealItems) { recommendation ->
            viewBinding.tabLayout.removeAllTabs()

            if (recommendation != null) {
                // Stored before any tab is added, because adding the first tab to an empty
                // TabLayout selects it, which calls onTabSelected and reads this field.
                recomendation = recommendation

                viewBinding.tvBMI.text = with(requireContext()) {
                    // A BMI of 0.0 or less gets the default text. Otherwise 17.0 is underweight,
                    // 22.0 normal, 27.0 overweight and 31.0 obesity; a value between the cut-offs,
                    // such as 24.95, falls into the higher band because the checks use 24.9 and
                    // 29.9.
                    if (recommendation.bmi > BMI_DEFAULT) {
                        val bmiValue = recommendation.bmi.trimm()
                        val bmiCategory = when {
                            recommendation.bmi == BMI_DEFAULT -> null
                            recommendation.bmi < BMI_UNDERWEIGHT -> getString(R.string.bmi_underweight)
                            recommendation.bmi >= BMI_UNDERWEIGHT && recommendation.bmi <= 24.9 -> getString(
                                R.string.bmi_normal_weight
                            )
                            recommendation.bmi > 24.9 && recommendation.bmi <= 29.9 -> getString(
                                R.string.bmi_overweight
                            )
                            else -> getString(R.string.bmi_obesity)
                        }
                        // The value and the category are passed as one format argument, joined by
                        // " - ".
                        getString(R.string.nutrition_bmi_descr, "$bmiValue - $bmiCategory")
                    } else {
                        getString(R.string.nutrition_bmi_descr_default)
                    }
                }
                viewBinding.tvDescr.setText(recommendation.descriptionRes)

                val planOptionFormat = requireContext().getString(R.string.option_n)
                // Tabs appear only with two or more groups, labelled from option_n filled with the
                // 1-based index, so three groups give labels numbered 1 to 3.
                if (recommendation.buildPlanGroups().size > 1) {
                    viewBinding.tabLayout.isVisible = true
                    recommendation.buildPlanGroups().forEachIndexed { index, _ ->
                        viewBinding.tabLayout.newTab().apply {
                            text = String.format(planOptionFormat, index + 1)
                        }.also { viewBinding.tabLayout.addTab(it) }
                    }
                } else {
                    viewBinding.tabLayout.isVisible = false
                }

                // Shows the first group directly, which covers the single-group case where no tab
                // exists to trigger onTabSelected.
                if (recommendation.buildPlanGroups().isNotEmpty()) {
                    mealsAdapter.submitList(recommendation.buildPlanGroups().first())
                }

                // The subscription banner is hidden for premium recommendations.
                viewBinding.subsView.root.isVisible = !recommendation.premium
            }
        }
    }

    /**
     * MAX_LINES_RES_ID holds the collapsed line count; BMI_DEFAULT is the value treated as no BMI;
     * BMI_UNDERWEIGHT is the lower bound of the normal band.
     */
    private companion object {
        const val MAX_LINES_RES_ID = 3
        const val BMI_DEFAULT = 0.0
        const val BMI_UNDERWEIGHT = 18.5
    }
}
