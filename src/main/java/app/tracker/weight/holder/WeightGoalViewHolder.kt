/*
 * Fills two summary cards: a weight card showing the goal and the distance from it, and a BMI card
 * showing the value and its category. The kg or lb choice comes from the bound item, and stored
 * kilograms are multiplied by 2.20462 for pounds. Taps on either card go through one listener
 * class that is told which card it belongs to. A companion-level last subtitle, shared by every
 * instance, detects when the BMI category text changes between binds and reports it through a
 * callback and an analytics event.
 */
package app.tracker.weight.holder

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.events.BmiCategoryChangedEvent
import app.config.trimFloatZeros
import app.fasting.tracker.core.analytics.logBrivirelSdkEvent
import app.tracker.weight.item.WeightData
import app.tracker.weight.item.WeightGoalData
import app.ui.util.toFloatSafe
import app.ui.util.trimm
import com.brivirel.fasting.tracker.databinding.ViewItemWeightGoalBinding
import com.dailyburn.fasting.tracker.R
import kotlin.math.abs

class WeightGoalViewHolder(
    parent: ViewGroup,
    val onEditWeight: () -> Unit,
    val onViewBMI: (Int) -> Unit,
    val onBMIChanged: (Boolean) -> Unit
) :
    BaseWeightViewHolder<ViewItemWeightGoalBinding>(ViewItemWeightGoalBinding.inflate(LayoutInflater.from(parent.context), parent, false)) {
    /**
     * Listeners are attached once, when the holder is created, so rebinding does not add more of
     * them; each reads the holder's callbacks at click time.
     */
    init {
        viewBinding.cardWeight.setOnClickListener(
            WeightGoalClickListener(
                HOLDER_TYPE_WEIGHT,
                this
            )
        )
        viewBinding.cardBmi.setOnClickListener(
            WeightGoalClickListener(
                HOLDER_TYPE_BMI,
                this
            )
        )
    }

    override fun bind(weightData: WeightData) {
        if (weightData is WeightGoalData) {
            val context = itemView.context
            val textColor = context.getColor(R.color.defaultText)
            //WEIGHT
            viewBinding.cardWeight.apply {
                val unit =
                    itemView.resources.getString(if (weightData.unitKg) R.string.weight_kg else R.string.weight_lb)
                // The goal is stored in kg; for lb it is converted, then trimmed and reparsed. For
                // example, a 70 kg goal becomes about 154.32 lb before trimming.
                val goalWeight = (if (weightData.unitKg) weightData.weightGoal else weightData.weightGoal * 2.20462f).trimm()
                    .toFloatSafe()
                    .let { it.trimFloatZeros() }

                // A goal of exactly 0 means no goal is set, so a prompt string is shown instead of
                // the formatted goal.
                val text = if (weightData.weightGoal == 0f) {
                    this.context.getString(R.string.weight_goal_edit_empty)
                } else {
                    String.format(
                        this.context.getString(R.string.weight_goal_edit),
                        goalWeight,
                        unit
                    )
                }
                val spannable = SpannableString(text)
                // The highlighted range assumes the goal value, a separator and the unit end the
                // string. For goal "70" and unit "kg" it covers the last 2+2+1=5 characters. With
                // no positive goal, weightStart equals the length, and the guard below skips
                // styling.
                val weightStart =
                    spannable.length - if (weightData.weightGoal > 0f) goalWeight.toString().length + unit.length + 1 else 0
                if (weightStart < spannable.length) {
                    spannable.setSpan(
                        ForegroundColorSpan(textColor),
                        weightStart,
                        spannable.length,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    spannable.setSpan(
                        StyleSpan(Typeface.BOLD),
                        weightStart,
                        spannable.length,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                }
                title = spannable
                // Positive delta means still above the goal. A delta under 0.1, with a nonzero
                // current weight, counts as reached. With a zero current weight, the else branch
                // always runs.
                val weightDelta = weightData.currentWeight - weightData.weightGoal
                val subTitleIcon: Drawable?
                if (weightDelta < 0.1f && weightData.currentWeight != 0f) {
                    subtitle = this.context.getString(R.string.goal_reached_congrats)
                    subTitleIcon = null
                } else {
                    subtitle =
                        this.context.getString(
                            R.string.weight_left,
                            if (weightData.unitKg) abs(weightDelta) else abs(2.20462f * weightDelta),
                            unit
                        )
                    
                    // The arrow points up while the current weight is above the goal, and down
                    // otherwise.
                    subTitleIcon =
                        this.context.getDrawable(if (weightDelta > 0) R.drawable.ic_arrow_top_gray else R.drawable.ic_arrow_bottom_gray)
                }
                subTitleDrawable = subTitleIcon
            }
            //BMI
            viewBinding.cardBmi.apply {
                // Height is always passed in centimetres; only the weight unit picks the formula.
                val bmi = if (weightData.unitKg)
                    WeightUtils.getBmiKg(weightData.currentWeight, weightData.heightCM)
                else
                    WeightUtils.getBmiLb(weightData.currentWeight, weightData.heightCM)

                // A BMI of 0.0 is treated as not computable and shown as a dash.
                val bmiFormatted = if (bmi == 0.0) "-"
                else bmi.trimm()
                val text = this.context.getString(R.string.weight_bmi_n, bmiFormatted)
                val spannable = SpannableString(text)

                spannable.setSpan(
                    ForegroundColorSpan(textColor),
                    spannable.length - bmiFormatted.length,
                    spannable.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    spannable.length - bmiFormatted.length,
                    spannable.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                title = spannable

                // Categories: below 18.5, then 18.5 to 24.9, then above 24.9 up to 29.9, and
                // anything higher. For example, a BMI of 27.3 falls in the third.
                val bmiState = when {
                    bmi == 0.0 -> null
                    bmi < 18.5 -> this.context.getString(R.string.bmi_underweight)
                    bmi >= 18.5 && bmi <= 24.9 -> this.context.getString(R.string.bmi_normal_weight)
                    bmi > 24.9 && bmi <= 29.9 -> this.context.getString(R.string.bmi_overweight)
                    else -> this.context.getString(R.string.bmi_obesity)
                }
                // With no category, the prompt asks for height if a weight exists, and for weight
                // otherwise.
                val bmiDescription = if (bmiState != null) bmiState
                else itemView.context.getString(
                    if (weightData.currentWeight > 0)
                        R.string.bmi_enter_height
                    else
                        R.string.bmi_enter_weight
                )

                subtitle = bmiDescription
                // Nothing fires on the first bind, while the shared value is still null. After
                // that, any change of category text fires the callback and the event once, and the
                // new text is stored for the next comparison.
                if (lastBmiSubtitle != null && lastBmiSubtitle != subtitle.toString()) {
                    onBMIChanged(weightData.isPremium)
                    logBrivirelSdkEvent(BmiCategoryChangedEvent())
                }
                lastBmiSubtitle = subtitle.toString()
            }


        }
    }

    override fun unbind() {

    }

    class WeightGoalClickListener(
        private val type: Int,
        private val holder: WeightGoalViewHolder
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // The BMI callback receives the holder's current adapter position, read at the moment
            // of the click.
            if (type == HOLDER_TYPE_WEIGHT) holder.onEditWeight() else holder.onViewBMI(holder.adapterPosition)
        }
    }

    companion object {
        const val HOLDER_TYPE_WEIGHT = 0
        const val HOLDER_TYPE_BMI = 1
        /**
         * Held in the companion, so all instances share it and it lasts beyond any single holder.
         */
        var lastBmiSubtitle: String? = null
    }
}
