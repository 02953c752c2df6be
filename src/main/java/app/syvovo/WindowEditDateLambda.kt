package app.syvovo

import com.brivirel.fasting.tracker.window_details.SyvoVoFragment

class WindowEditDateLambda(
    private val owner: SyvoVoFragment
) : (Long) -> Unit {

    override fun invoke(windowId: Long) {
        // Requests a pick of the window's start time, edited from the window details.
        owner.windowViewModel.requestDatePick(
            windowId = windowId,
            isStartEdit = true,
            editFromDashboard = false,
        )
    }
}
