package app.di

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * The background coroutine launched on the new preferences store: reading it once runs the
 * shared-preferences migration at start instead of on the first read by a screen.
 */
class PreferencesStoreBlock(
    private val dataStore: DataStore<Preferences>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        dataStore.data.first()
    }
}
