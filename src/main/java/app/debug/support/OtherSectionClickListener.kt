/*
 * On any click in this section, resets the stored weekly digest show date to zero in a background
 * coroutine and closes the debug screen without waiting for the write.
 */
package app.debug.support

import android.view.View
import com.brivirel.fasting.tracker.support.DebugActivity
import debugmenu.core.ui.view.section.click.EntryClickListener
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class OtherSectionClickListener(private val activity: DebugActivity) : EntryClickListener {

	override fun onClick(view: View?, entry: Map.Entry<CharSequence, String?>?) {

		GlobalScope.launch {
			with(activity.dataStore) {
				putValue(keys.weeklyDigestShowDate, 0L)
			}
		}

		activity.finish()
	}
}
