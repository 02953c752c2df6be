/*
 * Shows a fixed list of eleven feature entries as two endless horizontal rows: the first five in
 * topFeatures and the other six in bottomFeatures. Each adapter reports Int.MAX_VALUE items and
 * wraps positions by modulo, so neither row reaches an end. Attaching to a window starts two
 * self-reposting runnables on the view's Handler that scroll the rows in opposite directions by
 * one pixel per post. Detaching removes those runnables.
 */
package app.sos.weightloss

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.BindingViewHolder
import com.brivirel.fasting.tracker.platforms.databinding.WeightLossFeatureListItemBinding
import com.brivirel.fasting.tracker.platforms.databinding.WeightLossFeaturesBinding
import com.dailyburn.fasting.tracker.R

class WeightLossFeaturesView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * Built lazily, but the init block reads it, so the layout is inflated during construction.
     */
    val viewBinding: WeightLossFeaturesBinding by lazy(LazyThreadSafetyMode.NONE) {
        WeightLossFeaturesBinding.inflate(LayoutInflater.from(context), this)
    }

    val features = listOf(
        Feature(R.string.feature_meal_tracker, R.drawable.ic_feaches_meal_tracker),
        Feature(R.string.feature_12_fasting_plans, R.drawable.ic_feaches_12_fasting_plans),
        Feature(R.string.feature_water_tracker, R.drawable.ic_feaches_water),
        Feature(R.string.feature_fast_eat_tracker, R.drawable.ic_feaches_fast_and_eat_tracker),
        Feature(R.string.feature_healthy_challenges, R.drawable.ic_feaches_healthy_challenges),
        Feature(R.string.feature_body_tracker, R.drawable.ic_feaches_body_tracker),
        Feature(R.string.feature_mood_tracker, R.drawable.ic_feaches_mood_tracker),
        Feature(R.string.feature_knowledge_base, R.drawable.ic_feaches_knowledge_base),
        Feature(R.string.feature_advanced_stats, R.drawable.ic_feaches_advanced_stats),
        Feature(R.string.feature_weight_tracker, R.drawable.ic_feaches_weight_tracker),
        Feature(R.string.feature_nutrition_tips, R.drawable.ic_feaches_nutrition_tips)
    )

    /**
     * features.size / 2 is 11 / 2 = 5, so the top row gets indices 0–4 and the bottom row gets
     * 5–10. Both adapters must be declared above init, because property initializers and init
     * blocks run in declaration order.
     */
    val topAdapter = FeatureAdapter(features.subList(0, features.size / 2))
    val bottomAdapter = FeatureAdapter(features.subList(features.size / 2, features.size))

    init {
        viewBinding.topFeatures.adapter = topAdapter
        viewBinding.bottomFeatures.adapter = bottomAdapter
    }

    /**
     * Initialized after init, which is fine because it is used only from the attach and detach
     * callbacks.
     */
    private val scrollRunnables = mutableListOf<Runnable>()

    /**
     * The runnable reposts itself with zero delay after each scrollBy, so it runs until it is
     * removed. handler is the View's Handler, which exists only while the view is attached, so
     * this is started from onAttachedToWindow.
     */
    private fun startAutoScroll(recyclerView: RecyclerView, direction: Int): Handler {
        val runnable: Runnable = object : Runnable {
            override fun run() {
                // direction is 1 or -1, so each post moves the row by one pixel forward or
                // backward.
                val speed = 1 * direction // Adjust scroll speed
                recyclerView.scrollBy(speed, 0)
                handler.postDelayed(this, 0)
            }
        }
        scrollRunnables.add(runnable)
        handler.postDelayed(runnable, 0)
        return handler
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAutoScroll(viewBinding.topFeatures, 1)
        startAutoScroll(viewBinding.bottomFeatures, -1)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the list after removal keeps repeated attach and detach cycles from piling up
        // stale runnables.
        scrollRunnables.forEach { handler.removeCallbacks(it) }
        scrollRunnables.clear()
    }

    /**
     * Holds a string resource id for the label and a drawable resource id for the start icon.
     */
    data class Feature(val title: Int, val icon: Int)

    class FeatureAdapter(
        private val items: List<Feature>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return FeatureViewHolder(parent)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Maps the huge adapter position back into the list. Example: with five items,
            // position 12 shows item 12 % 5 = 2. items must be non-empty.
            val itemPosition = position % items.size
            val item = items[itemPosition]
            // The cast holds because onCreateViewHolder only creates FeatureViewHolder.
            val fvh = (holder as FeatureViewHolder)
            fvh.viewBinding.rootView.setText(item.title)
            fvh.viewBinding.rootView.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, 0, 0, 0)
        }

        override fun getItemCount(): Int {
            // A near-infinite count, combined with the modulo in onBindViewHolder, lets the row
            // scroll indefinitely.
            return Int.MAX_VALUE
        }
    }

    /**
     * Inflates the item layout without attaching it, since RecyclerView adds the item view itself.
     */
    class FeatureViewHolder(parent: ViewGroup) :
        BindingViewHolder<WeightLossFeatureListItemBinding>(
            viewBinding = WeightLossFeatureListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
        )
}
