/*
 * Binds a debug toggle to the forcePremium DataStore key: changes are written on a background
 * coroutine, and reads block the calling thread until the first stored value arrives.
 */
package app.debug.support

import com.brivirel.fasting.tracker.support.DebugActivity
import debugmenu.core.ui.view.section.value.ValueHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import timber.log.Timber

class PremiumToggleItem(private val activity: DebugActivity) : ValueHolder {

	override fun onChange(value: Any?) {

		val isPremium = value as Boolean?

		GlobalScope.launch {
			with(activity.dataStore) {

				// A null toggle value throws inside the coroutine.
				putValue(keys.forcePremium, isPremium!!)
			}
		}
	}

	override fun getValue(): Boolean? {

		return runBlocking {
			with(activity.dataStore) {

				val key = keys.forcePremium

				Timber.d("Reading ${key.key.name} from DataStore")

				// Reads through ReadPremiumFlagFlow and NonNullFlow, so a key that resolves to
				// null throws; first() stops after one snapshot.
				return@runBlocking NonNullFlow(ReadPremiumFlagFlow(dataStore.data, key))
					.flowOn(Dispatchers.IO)
					.first()
			}
		}
	}
}
