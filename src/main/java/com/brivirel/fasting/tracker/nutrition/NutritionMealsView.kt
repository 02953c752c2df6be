/*
 * Builds a reusable layout version of the nutrition meal list. It inflates its own binding into
 * itself, wires a tab listener plus read-more and banner click handlers, and leaves rec for the
 * caller to set. Selecting a tab or tapping read-more reads rec, so rec must be assigned before
 * either happens. The descriptionExpanded setter updates the button text and the line limit
 * together.
 */
package com.brivirel.fasting.tracker.nutrition

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.sos.Analytics.trackEvent as showSubscriptionSpot
import app.di.factory.PlanPhases
import app.challenges.animateMaxLines
import e.b.a.a.meals.adapter.NutrientsAdapter
import app.velralio.VelraLioSpot as SubscriptionSpot
import com.brivirel.fasting.tracker.databinding.LayoutNutritionBinding
import com.dailyburn.fasting.tracker.R
import com.google.android.material.tabs.TabLayout

class NutritionMealsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Inflated with this view as parent, so the layout's views attach to this ConstraintLayout;
     * NONE skips synchronisation, which suits access from the UI thread only.
     */
    val viewBinding: LayoutNutritionBinding by lazy(LazyThreadSafetyMode.NONE) {
        LayoutNutritionBinding.inflate(LayoutInflater.from(context), this)
    }
    val mealsAdapter = NutrientsAdapter()

    /**
     * Supplied by the caller; the listeners read it only when an event fires.
     */
    lateinit var rec: PlanPhases

    init {
        viewBinding.mealsRecyclerView.adapter = mealsAdapter
        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tab position indexes the groups from buildPlanGroups; a null tab shows group
                // 0.
                mealsAdapter.submitList(rec.buildPlanGroups()[tab?.position ?: 0])
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                //implementation not needed
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                //implementation not needed
            }
        })
        viewBinding.readMoreText.setOnClickListener {
            // Premium users flip the flag and the setter redraws; others go to
            // showSubscriptionSpot with the Intro spot id.
            if (rec.premium) {
                descriptionExpanded = !descriptionExpanded
            } else {
                showSubscriptionSpot(SubscriptionSpot.Intro.spotId)
            }
        }
        viewBinding.subsView.root.apply {
            isClickable = true
            setOnClickListener { showSubscriptionSpot(SubscriptionSpot.Content.spotId) }
        }
    }

    /**
     * Declared after init, but it is only read in click handlers that run after construction, so
     * its initial false is already in place.
     */
    private var descriptionExpanded = false
        set(value) {
            field = value
            viewBinding.readMoreText.setText(if (descriptionExpanded) R.string.learn_button_read_less else R.string.learn_button_read_more)
            // Expanded lifts the limit entirely; collapsed returns to 3 lines.
            val maxLines = if (descriptionExpanded) Int.MAX_VALUE else 3
            viewBinding.descriptionText.animateMaxLines(maxLines, 300)
        }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
