/*
 * Asks for a body weight and enables continue only when the value, converted to kilograms, lies
 * from 30 to 200. Each unit button re-sets the field's text so the text listener checks the range
 * again. Continue hides the keyboard and, 300 ms later, sets an end callback that reports the
 * number and the unit flag, then sets progress to 0. On attach, the view animates in and shows the
 * keyboard 300 ms later.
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
import com.brivirel.fasting.tracker.databinding.OnboardingWeightViewBinding
import com.dailyburn.fasting.tracker.R

class WeightOnboardingView(
    context: Context,
    @StringRes private val titleResId: Int,
    unitsKg: Boolean,
    private val answerCallback: (weight: Float, unitsKg: Boolean) -> Unit
) : WelcomeMotionLayout<OnboardingWeightViewBinding>(context) {

    override val viewBinding: OnboardingWeightViewBinding by lazy(LazyThreadSafetyMode.NONE) {
        OnboardingWeightViewBinding.inflate(LayoutInflater.from(context), this)
    }

    override val mountainsState: MountainsState = MountainsState.Hide

    override val showProgress: Boolean
        get() = true

    override val showFlower: Boolean
        get() = true

    override val allowBack: Boolean
        get() = true

    override val allowSkip: Boolean
        get() = true

    /**
     * The bounds are in kilograms: 66 lb becomes about 29.9 kg and fails, 67 lb becomes about 30.4
     * kg and passes, and 441 lb becomes about 200.03 kg and fails.
     */
    private val weightRange = 30f..200f

    init {
        viewBinding.tvTitle.setText(titleResId)
        loadLayoutDescription(R.xml.weight_onboarding_scene)
        setTransition(R.id.weight_start, R.id.weight_expand)
        viewBinding.btnKg.setOnClickListener {
            viewBinding.btnKg.isEnabled = false
            viewBinding.btnLb.isEnabled = true
            // setting the same text again re-runs the range check for the new unit
            viewBinding.etWeight.apply {
                setText(text.toString())
                // This moves the cursor to the end of the replaced text.
                setSelection(text.length)
            }
        }
        viewBinding.btnLb.setOnClickListener {
            viewBinding.btnKg.isEnabled = true
            viewBinding.btnLb.isEnabled = false
            viewBinding.etWeight.apply {
                setText(text.toString())
                setSelection(text.length)
            }
        }
        // a disabled unit button marks the selected unit
        viewBinding.btnKg.isEnabled = !unitsKg
        // The lb button takes the opposite state, so one button is disabled: when unitsKg is true,
        // btnKg is disabled and btnLb is enabled.
        viewBinding.btnLb.isEnabled = !viewBinding.btnKg.isEnabled
        // Text that is empty or not a number counts as 0 kg, which lies outside the range, so
        // continue stays disabled.
        viewBinding.etWeight.addTextChangedListener(onTextChanged = { text, _, _, _ ->
            // pounds are converted to kilograms before the range check
            val weightKg =  if (!viewBinding.btnKg.isEnabled) text.toString().toFloatOrNull() ?: 0f
                            else (text.toString().toFloatOrNull() ?: 0f) * 0.453592f
            viewBinding.btnContinue.isEnabled = weightKg in weightRange
        })
        viewBinding.btnContinue.setOnClickListener {
            viewBinding.etWeight.hideKeyboard()
            postDelayed({
                this.endCallback = {
                    viewBinding.etWeight.hideKeyboard()
                    answerCallback.invoke(viewBinding.etWeight.text.toString().toFloatSafe(), !viewBinding.btnKg.isEnabled)
                }
                setProgress(0f)
            }, 300L)
        }
    }

    /**
     * When the field has focus, onEnd is passed to hideKeyboard; otherwise it runs at once, and a
     * null onEnd does nothing.
     */
    override fun setOnEnd(onEnd: (() -> Unit)?) {
        if (viewBinding.etWeight.hasFocus())
            viewBinding.etWeight.hideKeyboard(onEnd)
        else
            onEnd?.invoke()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animateIn(null)
        postDelayed({
            viewBinding.etWeight.showKeyboard()
        }, 300L)
    }
}
