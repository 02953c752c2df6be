package app.tracker.weight

import kotlinx.coroutines.launch

// Saves the given height in the scope of the view model
class SaveHeightReference(private val viewModel: WeightViewModel) : (Float) -> Unit {
    override fun invoke(height: Float) {
        // Returns without waiting; the write runs in a coroutine launched on the view model.
        viewModel.launch { saveHeightContinuation(viewModel, height) }
    }
}
