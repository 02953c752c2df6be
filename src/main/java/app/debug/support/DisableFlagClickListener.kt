/*
 * Debug-menu entry that sets the fasting timeline tutorial flag to false in the activity's data
 * store and then closes the activity.
 */
package app.debug.support

import android.view.View
import com.brivirel.fasting.tracker.support.DebugActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import debugmenu.core.ui.view.section.click.EntryClickListener

class DisableFlagClickListener(
        private val activity: DebugActivity
) : EntryClickListener {

    override fun onClick(view: View, entry: Map.Entry<CharSequence, String>) {
        GlobalScope.launch {
            activity.dataStore.putValue(activity.dataStore.keys.fastingTimelineTutorialShowed, false)
        }
        // Runs straight away, without waiting for the launched write to finish.
        activity.finish()
    }

}
