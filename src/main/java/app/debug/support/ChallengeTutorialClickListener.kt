/*
 * Debug-menu entry that closes the debug activity and, half a second later, broadcasts the
 * challenge-tutorial action locally from a GlobalScope coroutine.
 */
package app.debug.support

import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.brivirel.fasting.tracker.support.DebugActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import debugmenu.core.ui.view.section.click.EntryClickListener

class ChallengeTutorialClickListener(private val activity: DebugActivity) : EntryClickListener {

    override fun onClick(v: View, entry: Map.Entry<CharSequence, String>) {
        GlobalScope.launch {
            // The coroutine is launched before finish() and outlives the activity; the 500 ms
            // delay makes the broadcast follow the finish() call.
            kotlinx.coroutines.delay(500)
            LocalBroadcastManager.getInstance(activity)
                .sendBroadcast(Intent("com.brivirel.fasting.tracker.ACTION_SHOW_CHALLENGE_TUTORIAL"))
        }
        activity.finish()
    }
}
