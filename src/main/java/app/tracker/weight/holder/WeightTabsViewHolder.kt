/*
 * Shows a daily/weekly/monthly tab row in a list and reports each tab choice through
 * tabsClickListener. Each bind makes a new Job and restores the stored tab from WeightTabsData in
 * a Main coroutine. It then attaches a listener that writes the chosen index back into that same
 * data object. unbind detaches the listener and cancels the Job; bind must run first, because job
 * is lateinit.
 */
package app.tracker.weight.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.tracker.weight.item.WeightData
import app.tracker.weight.item.WeightTabsData
import com.brivirel.fasting.tracker.databinding.ViewItemWeightTabsBinding
import com.dailyburn.fasting.tracker.R
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class WeightTabsViewHolder(parent: ViewGroup, private val tabsClickListener: (Int) -> Unit) :
    BaseWeightViewHolder<ViewItemWeightTabsBinding>(
        ViewItemWeightTabsBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
    ), CoroutineScope {

    private lateinit var job: Job

    private var tabSelectedListener: TabLayout.OnTabSelectedListener?=null

    /**
     * The tabs are created once per holder, so indices 0 to 2 exist for every later bind.
     */
    init {
        viewBinding.tabs.apply {
            addTab(newTab().apply { setText(R.string.weight_daily) })
            addTab(newTab().apply { setText(R.string.weight_weekly) })
            addTab(newTab().apply { setText(R.string.weight_monthly) })
        }

    }

    override fun bind(weightData: WeightData) {
        job = Job()

        (weightData as? WeightTabsData)?.let {
            // The selection runs later in a coroutine, so by the time it selects a tab the
            // listener attached below is in place and also calls tabsClickListener.
            this.launch {
                initTabs(it.position)
            }

            tabSelectedListener = object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {}
                override fun onTabUnselected(tab: TabLayout.Tab?) {}

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    val position = tab?.position ?: 0
                    (weightData as WeightTabsData).position = position
                    tabsClickListener(position)
                }
            }
            viewBinding.tabs.addOnTabSelectedListener(tabSelectedListener!!)
        }
    }

    override fun unbind() {
        tabSelectedListener?.let {
            viewBinding.tabs.removeOnTabSelectedListener(it)
        }
        // Cancelling stops a pending initTabs call, so it cannot select a tab after the holder is
        // unbound.
        job.cancel()
    }

    companion object

    // Selects the tab at [position], trying again up to [counter] times while it is missing.
    private tailrec suspend fun initTabs(position: Int, counter: Int = 3): Int {
        // With the default counter, a missing tab gives three 100 ms waits and then returns
        // without selecting anything; every path returns 0.
        if (counter == 0) return 0
        delay(100)
        val tab = viewBinding.tabs.getTabAt(position)
        if (tab == null) {
            return initTabs(position, counter - 1)
        } else {
            if (viewBinding.tabs.selectedTabPosition != position) {
                tab.select()
            }
        }
        return 0
    }

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main
}
