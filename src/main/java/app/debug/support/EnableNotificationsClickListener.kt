package app.debug.support

import android.view.View
import com.brivirel.fasting.tracker.support.DebugActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import debugmenu.core.ui.view.section.click.EntryClickListener

class EnableNotificationsClickListener(private val activity: DebugActivity) : EntryClickListener {

    override fun onClick(v: View, entry: Map.Entry<CharSequence, String>) {
        // Launched before finish(), so the challenge reminder is not tied to the activity's lifetime.
        GlobalScope.launch {
            activity.notificationPoster.postChallengeReminder(true)
        }
        activity.finish()
    }
}
