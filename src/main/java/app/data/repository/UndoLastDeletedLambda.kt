/*
 * Re-inserts the repository's selectedWeight through the weight DAO, and returns null when nothing
 * is selected.
 */
package app.data.repository

class UndoLastDeletedLambda(
    private val repository: WeightRepository
) {

    /**
     * Revert last item's single deletion.
     */
    suspend operator fun invoke(): Unit? = repository.run {
        selectedWeight?.let { weight -> weightDao.insertWeight(weight) }
    }
}
