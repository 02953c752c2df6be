/*
 * Forwards each water level downstream and swaps null for WaterLevelEntity(0, 0), so the
 * downstream collector never receives null.
 */
package app.data.repository

import com.brivirel.fasting.data.model.entity.WaterLevelEntity
import kotlinx.coroutines.flow.FlowCollector

internal class WaterLevelCollector(
    private val downstream: FlowCollector<WaterLevelEntity>
) : FlowCollector<WaterLevelEntity?> {

    override suspend fun emit(value: WaterLevelEntity?) {
        downstream.emit(value ?: WaterLevelEntity(0, 0))
    }
}
