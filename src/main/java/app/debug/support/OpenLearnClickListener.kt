/*
 * Finishes the debug activity and, 500 ms later from a GlobalScope coroutine, opens a learn deep
 * link through ACTION_VIEW.
 */
package app.debug.support

import android.content.Intent
import android.net.Uri
import android.view.View
import com.brivirel.fasting.tracker.support.DebugActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import debugmenu.core.ui.view.section.click.EntryClickListener
import kotlin.random.Random

/**
 * Opens random Learn page
 */
class OpenLearnClickListener(private val activity: DebugActivity) : EntryClickListener {

    override fun onClick(v: View, entry: Map.Entry<CharSequence, String>) {

        GlobalScope.launch {
            kotlinx.coroutines.delay(500)
            // Random.nextInt(13) gives 0..12; 0 stays 0 and every other value shifts up by one, so
            // the page is 0 or 2..13 and 1 is never chosen.
            val intent = Intent(Intent.ACTION_VIEW)
                .setData(
                    Uri.parse("fastingtracker://learn/" + Random.nextInt(13).let { if (it == 0) 0 else it + 1 })
                )
            activity.startActivity(intent)
        }
        activity.finish()
    }
}
