/*
 * Turns a flow of nullable water levels into a non-null flow by routing every upstream emission
 * through a WaterLevelCollector.
 */
package app.data.repository

import com.brivirel.fasting.data.model.entity.WaterLevelEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CurrentWaterLevelFlow(
    private val upstream: Flow<WaterLevelEntity?>
) : Flow<WaterLevelEntity> {

    override suspend fun collect(collector: FlowCollector<WaterLevelEntity>) =
        upstream.collect(WaterLevelCollector(collector))
}
