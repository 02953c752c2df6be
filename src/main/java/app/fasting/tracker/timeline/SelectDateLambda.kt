package app.fasting.tracker.timeline

internal class SelectDateLambda(private val fragment: WeightFragmentHolder) : (time: Long) -> Unit {
    override fun invoke(time: Long) {
        // Publishes the picked time; observers of currentTimeState react to it.
        fragment.fragment.viewModel.currentTimeState.value = time
    }

}
