/*
 * Empty view model; everything it has comes from BaseViewModel and FastingApp.
 */
package app.fasting.timeline

import com.brivirel.fasting.tracker.FastingApp
import com.brivirel.fasting.tracker.base.BaseViewModel

class TimelineViewModel(
    application: FastingApp,
) : BaseViewModel(application) {
}
