/*
 * Stores the enabled flag under the waterUnitMl key through the view model's PreferenceStore when
 * invoked.
 */
package app.dashboard.ui

import app.data.preferences.PreferenceStore

class ChangeWaterUnitsContinuation(private val viewModel: DashboardViewModel, private val enabled: Boolean) {
    suspend operator fun invoke() {
        val appKeyObject: PreferenceStore = this.viewModel.dataStore
        appKeyObject.putValue(appKeyObject.keys.waterUnitMl, enabled)
    }
}
