/*
 * Fills each challenge section tab with a custom layout, whose root must be a TextView. The label
 * comes from the group's index, read as a string resource, and the group's icon is placed at the
 * text's start. The position must lie within the programs list.
 */
package app.challenges.dialog

import android.widget.TextView
import app.challenges.ChallengeGroup
import com.dailyburn.fasting.tracker.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class ChallengeTabConfigurator(private val programs: List<ChallengeGroup>) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.setCustomView(R.layout.challenge_section_tab_item);
        (tab.customView as TextView).apply {
            setText(programs.get(position).index)
            setCompoundDrawablesRelativeWithIntrinsicBounds(this@ChallengeTabConfigurator.programs.get(position).data.icon, 0, 0, 0)
        }
    }

}
