package e.b.a.a.f.digest

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.brivirel.fasting.tracker.databinding.WeeklyDigestViewBinding

class WeeklyDigestView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * The binding inflates into this view; NONE means no locking, so the first access must be on
     * one thread.
     */
    private val _viewBinding by lazy(LazyThreadSafetyMode.NONE) {
        WeeklyDigestViewBinding.inflate(LayoutInflater.from(context), this)
    }

    init {
        // Touches are consumed here, so they do not reach views underneath.
        isClickable = true
        isFocusable = true
    }

    fun getViewBinding() = _viewBinding

    companion object {

    }
}
