/*
 * Debug-menu chooser offering three onboarding types. Picking any type but "empty" closes the
 * debug activity and, after 500 ms, broadcasts SHOW_ONBOARDING with the chosen id as the "type"
 * extra. getValue always reports "empty", so the selector opens on that entry.
 */
package app.debug.support

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.brivirel.fasting.tracker.support.DebugActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import debugmenu.core.ui.view.section.value.Option
import debugmenu.core.ui.view.section.value.OptionsHolder

class OnboardingTypeChooser(
        private val activity: DebugActivity
): OptionsHolder {
    private val options = listOf(Option.Simple("empty", "EMPTY"), Option.Simple("quiz", "QUIZ"), Option.Simple("quiz_short", "SHORT QUIZ"))

    override fun onChange(value: Any?) {
        // A null selection returns at once.
        val option = value as Option? ?: return
        val type = option.id
        // Choosing "empty" sends nothing and keeps the activity open.
        if (type != "empty") {
            GlobalScope.launch {
                delay(500)
                LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("com.brivirel.fasting.tracker.SHOW_ONBOARDING").putExtra("type", type))
            }
            activity.finish()
        }
    }

    override fun getItems() = options

    override fun getValue() = Option.Simple("empty", "EMPTY")
}
