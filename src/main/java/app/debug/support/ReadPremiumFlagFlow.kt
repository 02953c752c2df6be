/*
 * Maps a Preferences flow to nullable Booleans for one key by collecting it through
 * FilterValueCollector, which does each snapshot's lookup.
 */
package app.debug.support

import androidx.datastore.preferences.core.Preferences
import app.data.preferences.PreferenceKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadPremiumFlagFlow(

	private val flow: Flow<Preferences>,
	private val key: PreferenceKey<*>,

	) : Flow<Boolean?> {

	override suspend fun collect(collector: FlowCollector<@UnsafeVariance Boolean?>) {

		flow.collect(FilterValueCollector(collector, key))
	}
}
