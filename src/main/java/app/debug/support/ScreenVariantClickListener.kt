package app.debug.support

import android.net.Uri
import android.view.View
import app.core.sos.Analytics
import com.brivirel.fasting.tracker.support.DebugActivity
import s.a.a.a.f.h.c

class ScreenVariantClickListener(private val activity: DebugActivity): c {
    override fun a(v: View, entry: Map.Entry<CharSequence, String>) {
        // Analytics logs only when choose returns non-null. The URI is fixed, so the view and
        // entry are ignored.
        activity.screenVariantChooser.choose("debug", Uri.parse("fastingtracker://cancel_survey?source=AM4G"))
            ?.let { Analytics.logScreenVariant("debug", it) }
    }
}
