/*
 * Clicks call the holder's settings callback with the water item captured at creation.
 */
package app.dashboard.adapter

import android.view.View

class SettingsClickListener(private val holder: WaterTrackerViewHolder, private val item: DashboardItem.Water) :
    View.OnClickListener {
    override fun onClick(view: View) {
        holder.callSettings(item)
    }

}
