/*
 * A debug dialog that shows a WeightMotivationView for the Motivation chosen by the id in its
 * navigation arguments. The view is attached inside the bound root in onViewCreated and dismisses
 * the dialog through its callback. Inset changes then move its bottom margin.
 */
package com.brivirel.fasting.tracker.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.challenges.setVerticalMargin
import app.debug.support.WeightMotivationDebugDialogArgs
import app.tracker.weight.picker.WeightMotivationView
import com.brivirel.fasting.data.model.Motivation
import com.brivirel.fasting.tracker.databinding.DialogFragmentWeightMotivationBinding
import com.dailyburn.fasting.tracker.R

class WeightMotivationDebugDialog : FullscreenDialogFragment() {

    /**
     * Stays null until onViewCreated, so inset callbacks that arrive earlier are skipped by the
     * safe call.
     */
    private var motivationView: WeightMotivationView? = null
    /**
     * Set in onCreateView, and onViewCreated relies on it already being set.
     */
    lateinit var viewBinding: DialogFragmentWeightMotivationBinding
    private val navArgs by navArgs<WeightMotivationDebugDialogArgs>()

    override fun onInsetsChanged(statusBarSize: Int, navigationBarSize: Int, hasKeyboard: Boolean) {
        super.onInsetsChanged(statusBarSize, navigationBarSize, hasKeyboard)
        // The bottom margin equals the navigation bar height, which keeps the content above the
        // bar.
        motivationView?.let { it.setVerticalMargin(bottom = navigationBarSize) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToRoot false, so the parent's layout params apply without attaching
        // the view.
        viewBinding = DialogFragmentWeightMotivationBinding.bind(LayoutInflater.from(context).inflate(R.layout.dialog_fragment_weight_motivation, container, false))
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        motivationView = WeightMotivationView(requireContext()).also {
            // The trailing lambda closes the dialog, and the view decides when to invoke it.
            it.show(viewBinding.root, Motivation.byId(navArgs.id)) { dismiss() }
        }
    }
}
