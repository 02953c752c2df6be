/*
 * Deletes one weight record, by its stored id, through the weight DAO.
 */
package app.data.repository

class DeleteWeightById(
    private val weightRepository: WeightRepository,
    private val weightId: Long
) {
    suspend operator fun invoke() {
        weightRepository.weightDao.deleteWeight(weightId)
    }
}
