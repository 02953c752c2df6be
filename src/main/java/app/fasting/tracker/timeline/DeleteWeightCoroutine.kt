/*
 * Copies the weight entry for weightKg into weightState before deleting it, so undo can restore
 * it.
 */
package app.fasting.tracker.timeline

internal suspend fun deleteWeightCoroutine(viewModel: TimelineViewModel, weightKg: Long) {


    val localRepo = viewModel.weightRepository
    val local = localRepo.getWeightById(weightKg)
    viewModel.weightState.value = local
    localRepo.deleteWeightById(weightKg)
}
