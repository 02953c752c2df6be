/*
 * Adapts a collector of non-null spot lists so that it can take the nullable lists produced
 * upstream, forwarding each one unchanged.
 */
package app.sos.base

import com.brivirel.fasting.data.preferences.PremiumSpotsData
import kotlinx.coroutines.flow.FlowCollector

class NonNullSpotConfigCollector(
    private val collector: FlowCollector<List<PremiumSpotsData>>,
) : FlowCollector<List<PremiumSpotsData>?> {
    override suspend fun emit(value: List<PremiumSpotsData>?) {
        // A null value throws NullPointerException here, which stops the collection that called
        // emit.
        collector.emit(value!!)
    }
}
