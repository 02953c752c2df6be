/*
 * Stores the newly picked duration, recomputes the end from the current start, and refreshes the
 * view's labels.
 */
package app.stats.flow

class DurationChangeListener(private val view: AddWindowView) : (Float) -> Unit {
    override fun invoke(hours: Float) {
        view.durationHours = hours
        view.endDateTime = view.startDateTime.plusSeconds((view.durationHours * 3600).toLong())
        view.updateLabels()
    }
}
