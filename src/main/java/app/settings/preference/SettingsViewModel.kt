/*
 * Passes the Application to BaseViewModel and adds no members of its own.
 */
package app.settings.preference

import android.app.Application
import com.brivirel.fasting.tracker.base.BaseViewModel

class SettingsViewModel(
    application: Application
) : BaseViewModel(application) {

}
