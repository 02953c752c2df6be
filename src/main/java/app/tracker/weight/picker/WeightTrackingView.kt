/*
 * A layout that inflates its tracking view into itself on first access to the binding and hands
 * any click listener on to its start button.
 */
package app.tracker.weight.picker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.brivirel.fasting.tracker.databinding.ViewWeightTrackingBinding

class WeightTrackingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ViewWeightTrackingBinding.inflate(LayoutInflater.from(context), this)
    }

    fun getViewBinding(): ViewBinding = binding

    /**
     * Clicks on the rest of the layout never reach the listener; only the start button triggers
     * it.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding.btnStartTracking.setOnClickListener(l)
    }
}
