/*
 * Debug-menu entry that sets the current water level to 0 in a GlobalScope coroutine and finishes
 * the debug activity without waiting for that write.
 */
package app.debug.support

import android.view.View
import com.brivirel.fasting.tracker.support.DebugActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import debugmenu.core.ui.view.section.click.EntryClickListener

class ResetWaterClickListener(private val activity: DebugActivity) : EntryClickListener {

    override fun onClick(v: View, entry: Map.Entry<CharSequence, String>) {

        GlobalScope.launch {
            activity.waterRepository.setWaterLevelForNow(0)
        }
        activity.finish()
    }
}
