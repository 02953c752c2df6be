package app.debug.support

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.brivirel.fasting.tracker.support.DebugActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import s.a.a.a.f.i.c
import s.a.a.a.f.i.d

class OnboardingTypeChooser(
        private val activity: DebugActivity
): d {
    private val options = listOf(c.a("empty", "EMPTY"), c.a("quiz", "QUIZ"), c.a("quiz_short", "SHORT QUIZ"))

    override fun a(value: Any?) {
        val option = value as c? ?: return
        val type = option.id
        // Choosing "empty" does nothing, and the activity stays open. Any other option sends its
        // id as the "type" extra.
        if (type != "empty") {
            // GlobalScope keeps this coroutine running after finish(), so the broadcast goes out
            // about 500 ms after the activity closes.
            GlobalScope.launch {
                delay(500)
                LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("com.brivirel.fasting.tracker.SHOW_ONBOARDING").putExtra("type", type))
            }
            activity.finish()
        }
    }

    override fun b() = options

    override fun getValue() = c.a("empty", "EMPTY")
}
