/*
 * Shows the splash screen and leaves every routing decision to SplashViewModel. The fragment only
 * observes the model's navigation stream and follows each direction it emits.
 */
package com.brivirel.fasting.tracker.splash

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.brivirel.fasting.tracker.base.BaseFragment
import com.brivirel.fasting.tracker.databinding.SplashFragmentBinding
import com.dailyburn.fasting.tracker.R
import app.challenges.navigateSafe
import app.challenges.observeFragmentLiveDataSafe
import app.splash.SplashViewModel
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

class SplashFragment : BaseFragment<SplashFragmentBinding>(R.layout.splash_fragment) {

    private val viewBinding: SplashFragmentBinding by viewBinding(SplashFragmentBinding::class.java, CreateMethod.BIND)
    private val viewModel by viewModels<SplashViewModel> { viewModelFactory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observation starts once the view exists, and each emitted direction goes to
        // navigateSafe, so no destination is chosen here.
        observeFragmentLiveDataSafe(viewModel.navigation) { direction ->
            findNavController().navigateSafe(direction)
        }
    }
}
