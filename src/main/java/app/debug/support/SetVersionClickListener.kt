/*
 * Debug-menu entry that writes "1.0" as the changelog version shown into the activity's data
 * store, then closes the activity.
 */
package app.debug.support

import android.view.View
import com.brivirel.fasting.tracker.support.DebugActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import debugmenu.core.ui.view.section.click.EntryClickListener

class SetVersionClickListener(
        private val activity: DebugActivity
) : EntryClickListener {

    override fun onClick(view: View, entry: Map.Entry<CharSequence, String>) {
        GlobalScope.launch {
            activity.dataStore.putValue(activity.dataStore.keys.changeLogVersionShowed, "1.0")
        }
        // Does not wait for the launched write to complete.
        activity.finish()
    }

}
