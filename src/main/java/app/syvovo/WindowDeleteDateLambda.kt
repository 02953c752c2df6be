package app.syvovo

import com.brivirel.fasting.tracker.window_details.SyvoVoFragment

class WindowDeleteDateLambda(
    private val owner: SyvoVoFragment
) : (Long) -> Unit {

    override fun invoke(timeInMillis: Long) {
        // Requests an end-date pick (isStart = false) starting from the given time, with the end
        // date hidden.
        owner.getWindowViewModel().requestDatePick(
            startDateTimeInMillis = timeInMillis,
            isStart = false,
            showEndDate = false,
        )
    }
}
