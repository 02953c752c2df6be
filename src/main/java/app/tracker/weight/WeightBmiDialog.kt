/*
 * Shows a full-screen dialog that computes body mass index from the goal data's current weight and
 * a height in centimeters, and lets the user change that height. onCreate inflates the views,
 * computes the first BMI, fills the weight label and the BMI scale list, and wires the buttons. It
 * then calls updateBmiViews to draw the height, the status text and the scale indicator. Tapping
 * the height fades the main view out and the height picker in. A non-null picked value replaces
 * heightCm, recomputes BMI and redraws. Apply hands heightCm to saveHeightCallback and closes,
 * while cancel closes without it.
 */
package app.tracker.weight

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.debug.support.FullScreenDialog
import app.tracker.weight.item.WeightGoalData
import app.ui.util.BindingViewHolder
import app.ui.util.trimm
import com.brivirel.fasting.tracker.MainActivity
import com.brivirel.fasting.tracker.databinding.BmiScaleListItemBinding
import com.brivirel.fasting.tracker.databinding.WeightBmiDialogViewBinding
import com.dailyburn.fasting.tracker.R
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * The BMI dialog, as HeightPickerHideRunnable holds it.
 */
typealias HeightPickerOuter = WeightBmiDialog

class WeightBmiDialog(
    activity: MainActivity,
    private val weightGoalData: WeightGoalData,
    private val saveHeightCallback: (Float) -> Unit,
) : FullScreenDialog(activity) {

    /**
     * Assigned in onCreate, and all view access below goes through it, so reading it before
     * onCreate throws.
     */
    lateinit var viewBinding: WeightBmiDialogViewBinding

    /**
     * The dialog itself, as HeightPickerHideRunnable reads it.
     */
    val dialog: WeightBmiDialog
        get() = this
    /**
     * Zero means BMI is unknown because weight or height is not positive, and updateBmiViews then
     * shows a prompt instead of a status.
     */
    private var bmi: Double = 0.0
    /**
     * Chooses centimeters or feet for the height label and the picker.
     */
    private var isMetric: Boolean = weightGoalData.unitCM
    /**
     * Height is held in centimeters whatever unit is shown, and apply saves this value.
     */
    private var heightCm: Float = weightGoalData.heightCM

    /**
     * Redraws the height text, status text and bmiStatus view from heightCm and bmi, so it must
     * run after any change to either.
     */
    private fun updateBmiViews() {
        val height = if (isMetric) heightCm.roundToInt().toString()
        else (0.0328084 * heightCm).trimm()
        val heightUnit = context.getString(if (isMetric) R.string.height_cm else R.string.height_ft)
        viewBinding.tvHeight.text = "$height $heightUnit"
        // Bands are: below 18.5 underweight, 18.5 to 24.9 inclusive normal, above 24.9 up to 29.9
        // overweight, and anything higher obesity. For example, 70 kg at 175 cm gives 70 / 1.75² ≈
        // 22.86, which is normal.
        val status: String? = when {
            bmi == 0.0 -> null
            bmi < 18.5 -> context.getString(R.string.bmi_underweight)
            bmi in 18.5..24.9 -> context.getString(R.string.bmi_normal_weight)
            bmi > 24.9 && bmi <= 29.9 -> context.getString(R.string.bmi_overweight)
            else -> context.getString(R.string.bmi_obesity)
        }
        if (status != null) {
            viewBinding.tvBmiStatus.text = SpannableString(
                context.getString(R.string.your_bmi_indicates_s, status)
            ).apply {
                val defaultTextColor = context.getColor(R.color.defaultText)
                // Colors the last status.length characters of the formatted sentence with the
                // default text color.
                setSpan(ForegroundColorSpan(defaultTextColor), length - status.length, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        } else {
            // With no BMI, asks for a height when heightCm is zero, and otherwise asks for a
            // weight.
            viewBinding.tvBmiStatus.setText(
                if (heightCm == 0f) R.string.bmi_enter_height_to_see_bmi
                else R.string.bmi_enter_weight_to_see_bmi
            )
        }
        viewBinding.bmiStatus.setBMI(bmi)
    }

    override fun onInsetsChanged(statusBarSize: Int, navigationBarSize: Int, hasKeyboard: Boolean) {
        super.onInsetsChanged(statusBarSize, navigationBarSize, hasKeyboard)
        // Keeps the content clear of the status bar above and the navigation bar below.
        viewBinding.root.setPadding(0, statusBarSize, 0, navigationBarSize)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = WeightBmiDialogViewBinding.inflate(LayoutInflater.from(context))
        setContentView(viewBinding.root)
        // Divides weight in kilograms by height in meters squared, and falls back to 0.0 when
        // either is not positive, so there is no division by zero.
        bmi = if (weightGoalData.currentWeight > 0 && heightCm > 0) {
            weightGoalData.currentWeight.toDouble() / (heightCm / 100f).pow(2)
        } else {
            0.0
        }
        viewBinding.rvBMIScale.adapter = BmiScaleAdapter()
        // Weight is stored in kilograms and converted only for display, e.g. 70 kg × 2.20462 ≈
        // 154.32 lbs.
        viewBinding.tvWeight.text = if (weightGoalData.unitKg) {
            context.getString(R.string.n_kg, weightGoalData.currentWeight.trimm())
        } else {
            context.getString(R.string.n_lbs, (weightGoalData.currentWeight * 2.20462f).trimm())
        }
        viewBinding.tvHeight.setOnClickListener {
            viewBinding.heightPicker.isVisible = true
            // On a null value only the picker fades out, and heightCm and bmi stay as they were.
            viewBinding.heightPicker.setHeight(
                heightCm,
                isMetric,
            ) { value ->
                value?.let {
                    heightCm = it
                    // Uses the same formula as onCreate, so the BMI follows the newly picked
                    // height.
                    bmi = if (weightGoalData.currentWeight > 0 && heightCm > 0) {
                        weightGoalData.currentWeight.toDouble() / (heightCm / 100f).pow(2)
                    } else {
                        0.0
                    }
                    updateBmiViews()
                }
                viewBinding.heightPicker.animate().alpha(0f)
                    .setStartDelay(0L).setDuration(300L).withEndAction(HeightPickerHideRunnable(this@WeightBmiDialog)).start()
            }
            // Fades the main view out and hides it before fading the picker in, so the picker
            // appears only after the main view is gone.
            viewBinding.mainView.animate().alpha(0f)
                .setStartDelay(0L).setDuration(300L).withEndAction {
                    viewBinding.mainView.isGone = true
                    viewBinding.heightPicker.animate().alpha(1f)
                        .setStartDelay(0L).setDuration(300L)
                        .start()
                }.start()
        }
        // Closes without calling saveHeightCallback, so any picked height is dropped.
        viewBinding.btnCancel.setOnClickListener { dismiss() }
        viewBinding.btnApply.setOnClickListener {
            // Passes the current height in centimeters, even when it was not changed.
            saveHeightCallback(heightCm)
            dismiss()
        }
        updateBmiViews()
    }

    /**
     * Fixed five-row BMI legend: a header row, then one row for each band.
     */
    private inner class BmiScaleAdapter : RecyclerView.Adapter<BmiScaleAdapter.BmiScaleViewHolder>() {

        private val items = listOf(
            BmiScaleItem("BMI", R.string.weight_status, R.drawable.bmi_title_dot),
            BmiScaleItem("<18.5", R.string.bmi_underweight, R.drawable.bmi_underweight_dot),
            BmiScaleItem("18.5-24.9", R.string.bmi_normal_weight, R.drawable.bmi_normal_dot),
            BmiScaleItem("24.9-30", R.string.bmi_overweight, R.drawable.bmi_overweight_dot),
            BmiScaleItem(">30", R.string.bmi_obesity, R.drawable.bmi_obesity_dot),
        )

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BmiScaleViewHolder {
            return BmiScaleViewHolder(parent)
        }

        override fun onBindViewHolder(holder: BmiScaleViewHolder, position: Int) {
            val item = items[position]
            // Even rows, the header included, get a transparent background and enabled text. Odd
            // rows get light gray and disabled text.
            val colored = holder.adapterPosition % 2 == 0
            holder.viewBinding.root.setBackgroundResource(if (colored) R.color.transparent else R.color.weightLightGray)
            holder.viewBinding.tvValue.isEnabled = colored
            holder.viewBinding.tvType.isEnabled = colored
            holder.viewBinding.tvValue.text = item.value
            holder.viewBinding.tvType.setText(item.type)
            // Places the row's colored dot to the left of the value text.
            holder.viewBinding.tvValue.setCompoundDrawablesWithIntrinsicBounds(item.dot, 0, 0, 0)
        }

        inner class BmiScaleViewHolder(parent: ViewGroup) : BindingViewHolder<BmiScaleListItemBinding>(BmiScaleListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * One legend row: the range label, the string resource for the status name and the drawable
     * resource for its dot.
     */
    private inner class BmiScaleItem(@JvmField val value: String, @JvmField val type: Int, @JvmField val dot: Int)
}
