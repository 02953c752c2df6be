/*
 * Creates one preferences DataStore backed by the user_data_storage file, so AppContext.app must
 * be set before the store is first used.
 */
package app.core

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile

object UserDataStores {

    val dataStore = PreferenceDataStoreFactory.create(produceFile = { AppContext.app.preferencesDataStoreFile("user_data_storage") })
}
