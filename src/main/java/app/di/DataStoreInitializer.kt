package app.di

import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.first

/**
 * Waits until the data store has emitted its first value.
 */
class DataStoreInitializer(private val dataStoreHolder: DataStore<*>) {

    suspend fun initialize() {
        // Suspends until the store has read its first value; that value is discarded.
        dataStoreHolder.data.first()
    }
}
