/*
 * Offers the debug menu a list of fasting periods and, when one is picked, closes the debug screen
 * and half a second later broadcasts a local intent asking for that period's popup. The "empty"
 * option is both the first item and the reported current value, so the menu starts blank and
 * choosing it does nothing.
 */
package app.debug.support

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.dashboard.bubble.FastingPeriod
import com.brivirel.fasting.tracker.support.DebugActivity
import debugmenu.core.ui.view.section.value.Option
import debugmenu.core.ui.view.section.value.OptionsHolder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FastingTypeOptionsSource(private val activity: DebugActivity) : OptionsHolder {

	/**
	 * Only the first twelve FastingPeriod constants are listed; their ids are enum names, which
	 * are sent as the enum_name extra.
	 */
	private val options = listOf(Option.Simple("empty", "EMPTY"))
		.plus(
			FastingPeriod.values().take(12).map { fastingPeriod ->
				Option.Simple(fastingPeriod.name, activity.resources.getString(fastingPeriod.nameResId))
			}
		)

	override fun onChange(value: Any?) {

		with(value as Option?) {

			if (this != null && this.id != "empty") {

				GlobalScope.launch {

					// The coroutine is launched before finish() but delayed, so the broadcast goes
					// out after the activity has begun closing.
					delay(500)

					val intent = Intent("com.brivirel.fasting.tracker.ACTION_SHOW_FASTING_PERIOD_POPUP").apply {
						putExtra("enum_name", this@with.id)
					}

					LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
				}

				activity.finish()
			}
		}
	}

	override fun getItems(): Collection<Option?>? {
		return options
	}

	override fun getValue(): Any? {
		// A fresh EMPTY option each time, so the menu never shows the last pick.
		return Option.Simple("empty", "EMPTY")
	}
}
