package app.syvovo

import com.brivirel.fasting.tracker.window_details.SyvoVoFragment

class WindowEditDateLambda(
    private val owner: SyvoVoFragment
) : (Long) -> Unit {

    override fun invoke(timeInMillis: Long) {
        // Requests a start-date pick (isStart = true) starting from the given time, with the end
        // date hidden.
        owner.getWindowViewModel().requestDatePick(
            startDateTimeInMillis = timeInMillis,
            isStart = true,
            showEndDate = false,
        )
    }
}
