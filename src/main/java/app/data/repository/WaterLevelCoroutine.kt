/*
 * Fetches the water level stored for one timeline day by id.
 */
package app.data.repository

class WaterLevelCoroutine(
    private val repository: WaterRepository,
    private val dayId: Long
) {

    operator fun invoke() =
        repository.waterDao.getWaterLevelByTimelineDay(dayId)
}
