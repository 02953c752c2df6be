/*
 * Full-screen dialog describing one fasting period. onCreate inflates the binding and fills the
 * hours label, ribbon tint, title and subtitle from the period, while inset changes pad the
 * container. The close button only dismisses; the learn-more button dismisses and then hands the
 * period to the caller's callback.
 */
package app.dashboard.ui

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import app.dashboard.bubble.FastingPeriod
import app.debug.support.FullScreenDialog
import com.brivirel.fasting.tracker.MainActivity
import com.brivirel.fasting.tracker.databinding.FastingPeriodDialogBinding
import com.dailyburn.fasting.tracker.R

class FastingPeriodDialog(
    activity: MainActivity,
    private val fastingPeriod: FastingPeriod,
    private val learnMore: (FastingPeriod) -> Unit,
) : FullScreenDialog(activity) {

    /**
     * Assigned in onCreate and read by onInsetsChanged, which therefore needs onCreate to have run
     * first.
     */
    lateinit var viewBinding: FastingPeriodDialogBinding

    override fun onInsetsChanged(
        statusBarSize: Int,
        navigationBarSize: Int,
        hasKeyboard: Boolean
    ) {
        super.onInsetsChanged(statusBarSize, navigationBarSize, hasKeyboard)
        // Pad the layout with the insets to keep content clear of the status bar and navigation bar
        viewBinding.container.setPadding(0, statusBarSize, 0, navigationBarSize)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = FastingPeriodDialogBinding.inflate(LayoutInflater.from(context))
        // The binding's container becomes the content view, so it is the view that receives the
        // inset padding.
        setContentView(viewBinding.container)
        viewBinding.tvHours.text = fastingPeriod.getFormattedInterval(context.resources, true)
        // Tint the ribbon layer of the hours background with the period's color
        (viewBinding.tvHours.background as LayerDrawable).findDrawableByLayerId(R.id.back_ribbon).colorFilter =
            PorterDuffColorFilter(
                ContextCompat.getColor(context, fastingPeriod.colorResId),
                PorterDuff.Mode.SRC_ATOP
            )
        viewBinding.tvTitle.setText(fastingPeriod.nameResId)
        viewBinding.tvSubtitle.setText(fastingPeriod.descriptionResId)

        viewBinding.ibtClose.setOnClickListener { dismiss() }
        viewBinding.btnLearnMore.setOnClickListener {
            // Dismissal happens before the callback, so the callback runs with this dialog already
            // closing.
            dismiss()
            learnMore(fastingPeriod)
        }
    }
}
