/*
 * Debug-menu entry that asks the screen variant chooser for a "debug" variant of the cancel-survey
 * link and logs it to Analytics only when choose returns non-null; the activity stays open.
 */
package app.debug.support

import android.net.Uri
import android.view.View
import app.core.sos.Analytics
import com.brivirel.fasting.tracker.support.DebugActivity
import debugmenu.core.ui.view.section.click.EntryClickListener

class ScreenVariantClickListener(private val activity: DebugActivity): EntryClickListener {
    override fun onClick(v: View, entry: Map.Entry<CharSequence, String>) {
        activity.screenVariantChooser.choose("debug", Uri.parse("fastingtracker://cancel_survey?source=AM4G"))
            ?.let { Analytics.logScreenVariant("debug", it) }
    }
}
