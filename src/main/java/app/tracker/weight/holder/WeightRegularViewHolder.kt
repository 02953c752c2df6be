/*
 * Binds one weight log entry. It shows the formatted date, the weight in the chosen unit, and,
 * when it is nonzero, the change from the previous entry with a sign, colour and arrow. Tapping
 * the row reports the entry id through the constructor callback. The formats are read from
 * resources lazily, once per holder.
 */
package app.tracker.weight.holder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.tracker.weight.item.WeightData
import app.tracker.weight.item.WeightRegularData
import com.brivirel.fasting.tracker.databinding.ViewItemWeightRegularBinding
import com.dailyburn.fasting.tracker.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class WeightRegularViewHolder(
    parent: ViewGroup,
    private val onItemClick: (id: Long) -> Unit
):
    BaseWeightViewHolder<ViewItemWeightRegularBinding>(ViewItemWeightRegularBinding.inflate(LayoutInflater.from(parent.context), parent, false)) {

    var itemId: Long? = null

    /**
     * Built on first use with the default locale at that moment, then reused for every later bind
     * of this holder.
     */
    private val dateFormat by lazy {
        @Suppress("SimpleDateFormat")
        SimpleDateFormat(viewBinding.root.context.getString(R.string.sdf_format_month_date_year), Locale.getDefault())
    }

    private val weightFormat by lazy { viewBinding.root.context.getString(R.string.weight_format) }
    private val weightDifFormat by lazy { viewBinding.root.context.getString(R.string.weight_format_dif) }

    override fun bind(weightData: WeightData) {
        if (weightData is WeightRegularData) {
            itemId = weightData.id
            // A new listener holding this item's data is set on each bind, so a click always
            // reports the currently bound entry.
            viewBinding.root.setOnClickListener(RegularClickListener(this, weightData))

            val weightTime = weightData.time
            viewBinding.tvDate.text = dateFormat.format(Date(weightTime))
            val unit =
                viewBinding.root.resources.getString(if (weightData.unitKg) R.string.weight_kg else R.string.weight_lb)
            // Both the weight and the change are stored in kg and converted with the same factor.
            // For example, a 0.5 kg change shows as about 1.10 lb.
            val weight = if (weightData.unitKg) weightData.weight else weightData.weight * 2.20462f
            val weightDif = if (weightData.unitKg) weightData.dif else weightData.dif * 2.20462f
            viewBinding.tvWeight.text = String.format(weightDifFormat, weight,  unit)
            // A change of exactly zero hides the change line completely instead of showing +0.
            if (weightDif != 0f) {
                viewBinding.tvWeightDif.visibility = View.VISIBLE
                val difSymbol: String
                val textColor: Int
                val iconRes: Int
                // The sign, colour and arrow follow the difPlus flag, not the sign of the number.
                // A gain shows in red with an up arrow, and a loss in green with a down arrow.
                if (weightData.difPlus) {
                    difSymbol = "+"
                    textColor = viewBinding.root.context.getColor(R.color.weightRed)
                    iconRes = R.drawable.ic_arrow_top
                } else {
                    difSymbol = "-"
                    textColor = viewBinding.root.context.getColor(R.color.weightGreen)
                    iconRes = R.drawable.ic_arrow_bottom
                }
                viewBinding.tvWeightDif.text = String.format(weightFormat, difSymbol, weightDif, unit)
                viewBinding.tvWeightDif.setTextColor(textColor)
                viewBinding.tvWeightDif.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0)
            } else {
                viewBinding.tvWeightDif.visibility = View.GONE
            }
        }
    }

    class RegularClickListener(private val holder: WeightRegularViewHolder, private val data: WeightData) : View.OnClickListener {
        override fun onClick(v: View) {
            // The cast holds because bind installs this listener only for WeightRegularData.
            holder.onItemClick((data as WeightRegularData).id)
        }
    }

    /**
     * Clearing the listener stops a recycled row from reporting the id of a stale entry.
     */
    override fun unbind() = viewBinding.root.setOnClickListener(null)
}
