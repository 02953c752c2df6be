/*
 * Saves the weight unit choice and the onboarding flags, then adds one weight entry in kilograms
 * with the current timestamp.
 */
package app.start.onboarding

import app.date.range.DateHelper

internal suspend fun storeWeightAndUnits(
    viewModel: OnboardingViewModel,
    isMetric: Boolean,
    weight: Float,
) {
    val dataStore = viewModel.dataStore
    dataStore.putValue(dataStore.keys.weightUnitKg, isMetric)

    // Keeps the view model's unit flag in step with the stored value.
    viewModel.unitsKg = isMetric

    dataStore.putValue(dataStore.keys.weightUnitsSelected, true)
    dataStore.putValue(dataStore.keys.weightOnboardingSet, true)

    // Non-metric weight is given in pounds and stored in kilograms
    val weightValue = if (isMetric) weight else weight * 0.453592f

    val time = DateHelper.nowDateTime()
    // For example, 150 lb becomes about 68.04 kg, and the timeline repository is passed along with
    // the entry.
    viewModel.weightRepository.insertWeight(weightValue, time, viewModel.timelineRepository)
}
