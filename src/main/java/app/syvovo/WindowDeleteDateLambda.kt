package app.syvovo

import com.brivirel.fasting.tracker.window_details.SyvoVoFragment

class WindowDeleteDateLambda(
    private val owner: SyvoVoFragment
) : (Long) -> Unit {

    override fun invoke(windowId: Long) {
        // Requests a pick of the window's end time, edited from the window details.
        owner.windowViewModel.requestDatePick(
            windowId = windowId,
            isStartEdit = false,
            editFromDashboard = false,
        )
    }
}
