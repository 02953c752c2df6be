/*
 * Records the unit choice in both the data store and the view model, then stores the height,
 * always in centimetres.
 */
package app.start.onboarding

suspend inline fun storeHeightAndUnits(viewModel: OnboardingViewModel, isMetric: Boolean, height: Float) {
    val dataStore = viewModel.dataStore
    dataStore.putValue(
        dataStore.keys.heightUnitCm, 
        isMetric
    )
    viewModel.unitsCm = isMetric
    // Non-metric heights are given in feet and stored in centimetres
    val value = if (isMetric) {
        height
    } else {
        (height / 0.0328084).toFloat()
    }
    // For example, 6 feet becomes 6 / 0.0328084 ≈ 182.88, worked out in Double and narrowed to
    // Float.
    val dataStore2 = viewModel.dataStore
    dataStore2.putValue(
        dataStore2.keys.userHeight, 
        value
    )
}
