package app.debug.support

import app.data.preferences.PreferenceStore
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DataStoreHolder(val dataStore: PreferenceStore) {
    /**
     * Stores the first launch date once, off the caller's thread.
     */
    fun initializeFirstLaunch() {
        GlobalScope.launch { FirstLaunchInitializer(this@DataStoreHolder).initFirstLaunchPreference() }
    }
}
