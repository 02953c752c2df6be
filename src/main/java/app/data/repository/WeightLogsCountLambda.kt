/*
 * Returns the stored weight count from the repository's weight DAO.
 */
package app.data.repository

class WeightLogsCountLambda(
    private val repository: WeightRepository
) {

    suspend operator fun invoke() = repository.weightDao.getWeightCount()

}
