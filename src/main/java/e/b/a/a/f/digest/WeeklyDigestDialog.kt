/*
 * Shows a full-screen, transparent dialog that sums up a week's fasting, eating, water and weight
 * figures from one DigestStats snapshot. onCreate inflates the layout and fills each stat row with
 * a title. Where figures from the previous window exist and differ, the row also gets a signed
 * change string. onCreate then wires the close, OK and title taps to ButtonClickListener. Later
 * inset changes pad the scroll view, which needs onCreate to have run first. onStart stretches the
 * window to full size on a transparent background.
 */
package e.b.a.a.f.digest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.challenges.setDialogWindowTransparency
import app.config.addSign as addPlusSign
import app.config.isNegative
import app.config.trimDoubleZeros
import app.config.removeZero as trimZeros
import app.ui.util.InsetsListener
import app.ui.util.VerticalInset
import app.water.ui.formatFloatAmount
import app.water.ui.formatIntAmount
import com.brivirel.fasting.data.model.DigestStats
import com.brivirel.fasting.tracker.MainActivity
import com.brivirel.fasting.tracker.databinding.DigestViewBinding
import com.dailyburn.fasting.tracker.R
import org.threeten.bp.format.DateTimeFormatter
import androidx.appcompat.app.AlertDialog
import java.text.DecimalFormat

class WeeklyDigestDialog(
    activity: MainActivity,
    val listener: DigestActionListener,
    private val data: DigestStats,
) : AlertDialog(activity, R.style.FullScreenDialogStyle), InsetsListener {

    /**
     * Assigned in onCreate; any read before then, including from onInsetsChanged, throws.
     */
    lateinit var viewBinding: DigestViewBinding

    override var insets = VerticalInset.empty()

    /**
     * Keeps the latest insets and pads the scroll view top and bottom by the bar sizes; the
     * keyboard flag is stored but does not change the padding.
     */
    override fun onInsetsChanged(statusBarSize: Int, navigationBarSize: Int, hasKeyboard: Boolean) {
        insets = VerticalInset(statusBarSize, navigationBarSize, hasKeyboard)
        viewBinding.scrollView.setPadding(0, statusBarSize, 0, navigationBarSize)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = DigestViewBinding.inflate(LayoutInflater.from(context))
        setContentView(viewBinding.root)

        //dateRange
        viewBinding.tvDateRange.text = "${data.windowStats.startDate.format(DateTimeFormatter.ofPattern("d MMMM"))} - ${data.windowStats.endDate.format(DateTimeFormatter.ofPattern("d MMMM"))}"

        // A format string that takes the number text; it is used for both the titles and the
        // change strings of the hour rows.
        val labedhour = context.resources.getString(R.string.num_h)
        val labedWeight = context.resources.getString(if (data.unitKg) R.string.weight_kg else R.string.weight_lb)

        viewBinding.avgFastingDuration.apply {
            title = (
                String.format(
                    labedhour,
                    data.windowStats.averageFastingDuration.trimDoubleZeros()
                )
            )
            // The change is set only when a previous window exists and the difference is non-zero.
            // For example, 16.0 now against 14.5 before gives 1.5, formatted as "1.5" before
            // trimming and signing.
            data.prevWindowStats?.run {
                val difference = data.windowStats.averageFastingDuration - this.averageFastingDuration
                if (difference != 0.0) {
                    val valueStr = decimalFormat.format(difference)
                    changes = (String.format(labedhour, valueStr.trimZeros().addPlusSign()))
                }
            }
        }
        viewBinding.avgEatingWindow.apply {
            title = (
                String.format(
                    labedhour,
                    data.windowStats.averageEatingDuration.trimDoubleZeros()
                )
            )
            data.prevWindowStats?.run {
                val difference = data.windowStats.averageEatingDuration - this.averageEatingDuration
                if (difference != 0.0) {
                    val valueStr = decimalFormat.format(difference)
                    changes = (String.format(labedhour, valueStr.trimZeros().addPlusSign()))
                }
            }
         }
        viewBinding.totalFasts.apply {
            title = (String.format(labedhour, data.windowStats.totalFastingTime.trimDoubleZeros()))
            data.prevWindowStats?.run {
                // Total fasting time follows the same rule, but its change string does not go
                // through trimZeros.
                val difference = data.windowStats.totalFastingTime - this.totalFastingTime
                if (difference != 0.0) {
                    val valueStr = decimalFormat.format(difference)
                    changes = (String.format(labedhour,  valueStr.addPlusSign()))
                }
            }
        }

        viewBinding.currentFastingPlan.apply {
            title = (this@WeeklyDigestDialog.context.getString(data.currentPlan.titleResId))
         }

        // When the unit is not kg, the difference is converted to pounds before formatting to one
        // decimal. For example, 1.0 in lb mode becomes 2.20462, which formats as "2.2".
        val weightDiff = decimalFormat.format(if (data.unitKg) data.weightDiff else data.weightDiff * 2.20462f).trimZeros().addPlusSign()

        viewBinding.avgDailyWaterIntake.apply {
            // The title truncates the average to an Int, while the change keeps the fractional
            // difference as a Float.
            title = (formatIntAmount(this@WeeklyDigestDialog.context.resources, data.avgWater.toInt(), data.unitMl))
            data.avgWaterPrev?.run {
                if (data.avgWater - this != 0.0) {
                    changes = (formatFloatAmount(this@WeeklyDigestDialog.context.resources, (data.avgWater - this).toFloat(), data.unitMl).addPlusSign())
                }
            }
         }
        viewBinding.weightLost.apply {
            val weightString = "$weightDiff$labedWeight"
            // Lost or gained is chosen by isNegative on the whole string, with the unit label
            // already appended.
            if (weightString.isNegative()) {
                name = (this@WeeklyDigestDialog.context.getString(R.string.digest_weight_lost))
            }
            else {
                name = (this@WeeklyDigestDialog.context.getString(R.string.digest_weight_gained))
            }
            title = (weightString)
        }

        // The indexes 0, 1 and 2 select the ButtonClickListener branch; only the title tap (2)
        // notifies the listener.
        viewBinding.ibtClose.setOnClickListener(ButtonClickListener(0, this))
        viewBinding.btnOk.setOnClickListener(ButtonClickListener(1, this))
        viewBinding.tvDigestTitle.setOnClickListener(ButtonClickListener(2, this))
        setDialogWindowTransparency(this)
    }

    override fun onStart() {
        super.onStart()
        // These are set in onStart, so they are applied each time the dialog starts.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Notified when the title is tapped, after the dialog has been dismissed.
     */
    interface DigestActionListener {
        fun onDigestAction()
    }

    companion object{
        /**
         * Shared by every dialog: at most one fraction digit and no trailing zeros. For example,
         * 2.0 gives "2" and -0.75 rounds half-even to "-0.8".
         */
        private val decimalFormat = DecimalFormat("#.#")
    }
}
