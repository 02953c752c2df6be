/*
 * Debug-menu entry that schedules one test notification job for every NotificationType through
 * WorkManager, on a background coroutine.
 */
package app.debug.support

import android.view.View
import androidx.work.WorkManager
import com.brivirel.fasting.tracker.jobs.common.NotificationType
import com.brivirel.fasting.tracker.jobs.workers.NotificationWorker
import com.brivirel.fasting.tracker.support.DebugActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import debugmenu.core.ui.view.section.click.EntryClickListener

class ScheduleNotificationsClickListener(
        private val activity: DebugActivity
) : EntryClickListener {

    override fun onClick(view: View, entry: Map.Entry<CharSequence, String>) {
        // The coroutine is not tied to the activity, so the enqueue still happens if the screen
        // closes first.
        GlobalScope.launch {
            // One request per NotificationType, each built with debugMode = true, enqueued
            // together in a single call.
            val requests = enumValues<NotificationType>().map { NotificationWorker.createRequest(it, debugMode = true) }
            // The activity only supplies the Context here; it is not finished afterwards.
            WorkManager.getInstance(activity).enqueue(requests)
        }
    }

}
