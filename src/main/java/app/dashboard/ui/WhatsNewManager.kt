package app.dashboard.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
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

    /**
     * True while no change log has been shown.
     */
    fun observeShowWhatsNew(): Flow<Boolean> =
        dataStore.observe(dataStore.keys.changeLogVersionShowed).map { it.isEmpty() }

    /**
     * True while no fast runs, until the plan picker bubble has been shown once.
     */
    fun observePlanPickerPopup(): Flow<Boolean> = PlanPickerBubbleFlow(
        windowRepository.windowDao.observeCurrentWindow().map { PlanPickerBubbleContinuation(this)(true, it) }, this)
}
