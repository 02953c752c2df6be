/*
 * Compound view that inflates the trial toggle layout into itself and reacts to each switch
 * change. It first passes the new checked state to the optional callback, then fades the pulsar in
 * when the switch turns off and out when it turns on.
 */
package app.sos.weightloss

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.brivirel.fasting.tracker.platforms.databinding.WeightLossTiralToggleBinding
import com.dailyburn.fasting.tracker.R

class TrialToggleView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    lateinit var viewBinding: WeightLossTiralToggleBinding

    var checkedChangeCallback: ((Boolean) -> Unit)? = null

    init {
        View.inflate(context, R.layout.weight_loss_tiral_toggle, this)

        with(WeightLossTiralToggleBinding.bind(this)) {
            viewBinding = this

            viewBinding.switcher.setOnCheckedChangeListener { button: CompoundButton, b: Boolean ->
                checkedChangeCallback?.invoke(b)
                // Example: unchecking (b = false) animates the pulsar's alpha to 1 over 300 ms,
                // and checking animates it to 0.
                viewBinding.pulsar.animate().alpha(if (!b) 1f else 0f).setDuration(300).start()
            }
        }
    }
}
