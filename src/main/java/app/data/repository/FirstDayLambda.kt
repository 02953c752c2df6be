/*
 * Reads the first timeline day through the repository's DAO when invoked.
 */
package app.data.repository

class FirstDayLambda(
    private val repository: TimelineRepository
) {

    suspend operator fun invoke() = repository.dao.getFirstTimelineDay()

}
