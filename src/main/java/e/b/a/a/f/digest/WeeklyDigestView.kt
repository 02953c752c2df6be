/*
 * A full-size overlay view that shows a digest date range and is attached over a root ViewGroup by
 * create. Its binding inflates lazily into this FrameLayout on first access. create wires the
 * detailed-stats button to DismissClickListener and the close button to an immediate removal.
 */
package e.b.a.a.f.digest

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import com.brivirel.fasting.tracker.databinding.WeeklyDigestViewBinding

class WeeklyDigestView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * NONE mode takes no lock, so the first access must come from the UI thread.
     */
    private val _viewBinding by lazy(LazyThreadSafetyMode.NONE) {
        WeeklyDigestViewBinding.inflate(LayoutInflater.from(context), this)
    }

    init {
        // Clickable and focusable, so taps land on the overlay and do not reach the views beneath
        // it.
        isClickable = true
        isFocusable = true
    }

    val viewBinding get() = _viewBinding

    companion object {
        /**
         * Shows the digest of the selected dates over the given root view; the view's button
         * answers true, its close button false, and either removes it.
         */
        fun create(root: View, dates: Pair<LocalDate, LocalDate>, onDismiss: (Boolean) -> Unit): WeeklyDigestView {
            val view = WeeklyDigestView(root.context)
            val format = DateTimeFormatter.ofPattern("d MMMM")
            // Formatted as "d MMMM" in the default locale, for example "3 March - 9 March".
            view.viewBinding.tvDates.text = "${dates.first.format(format)} - ${dates.second.format(format)}"
            view.viewBinding.btnViewDetailedStats.setOnClickListener(DismissClickListener(view, lazyOf(Unit), root, onDismiss))
            view.viewBinding.ibtClose.setOnClickListener {
                (root as ViewGroup).removeView(view)
                // Close reports false at once, unlike the confirm path, which waits 300 ms.
                onDismiss(false)
            }
            (root as ViewGroup).addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return view
        }
    }
}
