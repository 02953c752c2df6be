package app.dashboard.bubble

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.brivirel.fasting.tracker.databinding.ViewStartEarlierBinding

class StartEarlierLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * Inflation attaches to this layout on first access; unsynchronized lazy expects main-thread
     * use only.
     */
    val viewBinding by lazy(LazyThreadSafetyMode.NONE) {
        ViewStartEarlierBinding.inflate(LayoutInflater.from(context), this)
    }

}
