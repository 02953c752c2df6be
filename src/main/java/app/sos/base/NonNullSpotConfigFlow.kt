/*
 * Wraps a flow of nullable spot lists as a non-null flow. Each upstream value passes through
 * NonNullSpotConfigCollector, so a null ends collection with an exception.
 */
package app.sos.base

import com.brivirel.fasting.data.preferences.PremiumSpotsData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonNullSpotConfigFlow(
    private val flow: Flow<List<PremiumSpotsData>?>,
) : Flow<List<PremiumSpotsData>> {

    override suspend fun collect(collector: FlowCollector<List<PremiumSpotsData>>) {
        flow.collect(NonNullSpotConfigCollector(collector))
    }
}
