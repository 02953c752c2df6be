/*
 * Onboarding step that asks for the user's height in centimetres or feet and reports it through
 * answerCallback. The constructor loads the motion scene, wires the unit toggle and checks every
 * text change against a centimetre range that enables or disables continue. Continue hides the
 * keyboard, waits 300 ms, then sets endCallback and moves the scene back to progress 0. That
 * callback passes the typed number unconverted, with whether centimetres were selected. On attach
 * the view animates in and opens the keyboard after 300 ms.
 */
package app.onboarding.view

import android.content.Context
import com.brivirel.fasting.tracker.start.view.WelcomeMotionLayout
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.core.widget.addTextChangedListener
import app.challenges.hideKeyboard
import app.challenges.showKeyboard
import app.ui.util.toFloatSafe
import com.brivirel.fasting.tracker.databinding.OnboardingHeightViewBinding
import com.dailyburn.fasting.tracker.R

class HeightOnboardingView(
    context: Context,
    @StringRes private val titleResId: Int,
    unitsCm: Boolean,
    private val answerCallback: (Float, Boolean) -> Unit,
) : WelcomeMotionLayout<OnboardingHeightViewBinding>(context) {

    /**
     * NONE skips locking; the binding is first read in init, on the thread that builds the view.
     */
    private val viewBindingLazy =
        lazy(LazyThreadSafetyMode.NONE) {
            OnboardingHeightViewBinding.inflate(LayoutInflater.from(context), this)
        }
    override val viewBinding: OnboardingHeightViewBinding by viewBindingLazy
    override val mountainsState = MountainsState.Hide
    override val showProgress = true

    override val showFlower = true
    override val allowSkip = true
    override val allowBack = true

    /**
     * Accepted height in centimetres, inclusive at both ends; feet input is converted before the
     * check.
     */
    private val heightRange = 100.0..220.0

    init {
        viewBinding.tvTitle.setText(titleResId)
        loadLayoutDescription(R.xml.height_onboarding_scene)
        setTransition(R.id.height_start, R.id.height_expand)

        // A disabled unit button marks the selected unit. Setting the same text again fires
        // afterTextChanged, so continue is rechecked under the new unit, and the cursor goes back
        // to the end.
        viewBinding.btnCm.setOnClickListener {
            viewBinding.btnCm.isEnabled = false
            viewBinding.btnFt.isEnabled = true
            val inputValue = viewBinding.etHeight.text.toString()
            viewBinding.etHeight.setText(inputValue)
            viewBinding.etHeight.setSelection(viewBinding.etHeight.text.length)
        }
        viewBinding.btnFt.setOnClickListener {
            viewBinding.btnCm.isEnabled = true
            viewBinding.btnFt.isEnabled = false
            val inputValue = viewBinding.etHeight.text.toString()
            viewBinding.etHeight.setText(inputValue)
            viewBinding.etHeight.setSelection(viewBinding.etHeight.text.length)
        }
        // With unitsCm true the cm button starts disabled, meaning centimetres are selected; the
        // ft button always takes the opposite state.
        viewBinding.btnCm.isEnabled = !unitsCm
        viewBinding.btnFt.isEnabled = !viewBinding.btnCm.isEnabled

        // In feet mode, dividing by 0.0328084 gives centimetres: 5.5 / 0.0328084 ≈ 167.6, which is
        // inside the range.
        viewBinding.etHeight.addTextChangedListener(
            afterTextChanged = {
                // height in cm; feet input is converted
                val value = if (!viewBinding.btnCm.isEnabled) {
                    // Empty or unparsable text becomes 0, which is outside the range and keeps
                    // continue disabled.
                    it.toString().toDoubleOrNull() ?: 0.0
                } else {
                    (it.toString().toFloatOrNull() ?: 0f) / 0.0328084
                }
                viewBinding.btnContinue.isEnabled = value in heightRange
            }
        )

        viewBinding.btnContinue.setOnClickListener {
            viewBinding.etHeight.hideKeyboard()
            postDelayed({
                // endCallback is assigned before setProgress(0f), so it is already in place when
                // the scene is sent back to its start.
                endCallback = {
                    viewBinding.etHeight.hideKeyboard()
                    val value = viewBinding.etHeight.text.toString().toFloatSafe()
                    answerCallback(value, !viewBinding.btnCm.isEnabled)//isCm is set at the end of animation
                }
                setProgress(0f)
            }, 300L)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animateIn(null)
        postDelayed({ viewBinding.etHeight.showKeyboard() }, 300L)
    }

    /**
     * If the field has focus, onEnd is handed to hideKeyboard; otherwise it runs at once, and a
     * null onEnd does nothing.
     */
    override fun setOnEnd(onEnd: (() -> Unit)?) {
        if (viewBinding.etHeight.hasFocus()) {
            viewBinding.etHeight.hideKeyboard(onEnd)
        } else {
            onEnd?.invoke()
        }
    }
}
