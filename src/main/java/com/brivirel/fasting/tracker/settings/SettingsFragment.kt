/*
 * Shows the settings screen under a collapsing app bar whose toolbar navigates back up the
 * navigation graph. applyInsets, overriding the base class, turns the top and bottom insets into
 * vertical margins on the root view and ignores the keyboard flag.
 */
package com.brivirel.fasting.tracker.settings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.brivirel.fasting.tracker.base.SupportFragmentInset
import com.brivirel.fasting.tracker.databinding.SettingsFragmentBinding
import com.dailyburn.fasting.tracker.R
import app.challenges.setVerticalMargin
import app.settings.preference.SettingsViewModel
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

class SettingsFragment : SupportFragmentInset<SettingsFragmentBinding>(R.layout.settings_fragment) {
    /**
     * BIND attaches to the view already inflated from settings_fragment instead of inflating one,
     * so it works only while the fragment's view exists.
     */
    val viewBinding: SettingsFragmentBinding by viewBinding(SettingsFragmentBinding::class.java, CreateMethod.BIND)
    private val viewModel by viewModels<SettingsViewModel> { viewModelFactory }

    override fun applyInsets(top: Int, bottom: Int, hasKeyboard: Boolean) {
        // view is null outside the view's lifetime; those insets are dropped.
        view?.setVerticalMargin(top, bottom)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.collapsingAppBarLayout.setTitleRes(R.string.settings_screen)
        // The lambda handles the toolbar's navigation click by calling navigateUp; the expanded
        // title is kept off the bottom-centre position.
        viewBinding.collapsingAppBarLayout.setupToolbar(
            requireContext().getColor(R.color.back_color),
            { findNavController().navigateUp() },
            expandedTitleGravityCenterBottom = false
        )
    }

}
