/*
 * Robolectric test of LearnRepository's LiveData. It must list one item per title in the
 * learn_titles array plus one banner at index 1. Setting learningCellGone must then drop the
 * banner and leave the titles in resource order.
 */
package app.data.repository

import android.app.Application
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.data.SettingsProvider
import app.data.preferences.PreferenceStore
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LearnRepositoryTest {

    @Test
    fun articlesComeFromTheResourcesWithTheSubscriptionCellSecondUntilItIsGone() {
        val context = RuntimeEnvironment.getApplication()
        val store = PreferenceStore(PreferenceDataStoreFactory.create { File(context.filesDir, "learn.preferences_pb") }, SettingsProvider.createDefaultSettings())
        val repository = LearnRepository(context, store)
        var items = emptyList<LearnDataHolder>()
        repository.learnItems.observeForever { items = it }
        val titles = context.resources.getStringArray(com.dailyburn.fasting.tracker.R.array.learn_titles).toList()
        // One extra item beyond the titles: the subscription banner.
        awaitUntil { items.size == titles.size + 1 }
        // listOf(true) holds only if exactly one banner exists and it sits second.
        assertEquals(listOf(true), items.filter { it.dataItem.isBanner }.map { items.indexOf(it) == 1 })

        runBlocking { store.putValue(store.keys.learningCellGone, true) }
        awaitUntil { items.size == titles.size }
        assertEquals(titles, items.map { it.dataItem.title })
    }

    /**
     * Idles the main looper every 20 ms for up to 5 seconds, since LiveData delivers to observers
     * there. On timeout it just returns, and the next assertion fails.
     */
    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
