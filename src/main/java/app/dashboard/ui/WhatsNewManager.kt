package app.dashboard.ui

import app.data.preferences.PreferenceStore
import app.data.repository.WindowRepository
import app.debug.support.DataStoreHolder

class WhatsNewManager(
    val dataStore: PreferenceStore,
    val firstLaunchSupport: DataStoreHolder,
    val windowRepository: WindowRepository
) {

    /**
     * Held in memory only and starts false for each new manager.
     */
    var tutorialShown: Boolean = false
}
