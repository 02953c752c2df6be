/*
 * Lists weight-motivation dialog ids for the debug menu; picking a positive id closes the debug
 * screen and, after 500 ms, broadcasts a local intent carrying that id as an integer. The "0"
 * option is the reported current value and is ignored when chosen.
 */
package app.debug.support

import android.content.Intent
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.brivirel.fasting.tracker.support.DebugActivity
import debugmenu.core.ui.view.section.value.Option
import debugmenu.core.ui.view.section.value.OptionsHolder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MotivationOptionsSource(private val activity: DebugActivity) : OptionsHolder {

	private val options = listOf(
		Option.Simple("0", "EMPTY"),
		Option.Simple("1011", "LookAtYouGo"),
		Option.Simple("1012", "YoureDoingGreat"),
		Option.Simple("1013", "KeepItUp"),
		Option.Simple("1014", "Hooray"),
		Option.Simple("1015", "HighFive")
	)

	override fun onChange(value: Any?) {

		with(value as Option?) {

			// A null selection throws here.
			val id = this?.id!!

			// The digit check guards toInt on the ids; "0" fails the positive test, while "1013"
			// passes and is sent as the integer 1013.
			if (TextUtils.isDigitsOnly(id) && id.toInt() > 0) {

				GlobalScope.launch {

					delay(500)

					val intent = Intent("com.brivirel.fasting.tracker.ACTION_SHOW_WEIGHT_MOTIVATION_DIALOG").apply {
						putExtra("motivation_id", id.toInt())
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
		return Option.Simple("0", "EMPTY")
	}
}
