package com.brivirel.fasting.tracker

import android.content.Context
import android.os.Looper
import app.config.PlatformsConfigProvider
import app.data.preferences.PreferenceKey
import app.data.preferences.PreferenceStore
import com.brivirel.android.transaction.manager.service.TransactionsService
import com.dailyburn.fasting.tracker.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * From the start: Houston gets the device's segment from the loopback stand-in, validates it
 * against the bundled schema, stores it and writes what it switches into the preference store, so
 * the splash opens the short quiz with the health notice; at the next session a config that the
 * schema refuses is fetched and leaves every value as it was.
 */
@RunWith(ManifestProvidersRunner::class)
class RemoteConfigAppTest : LoopbackAppTest() {

    @Test
    fun servedConfigSwitchesTheOnboardingAndARefusedOneLeavesIt() {
        val app = RuntimeEnvironment.getApplication() as FastingApp
        val store = PlatformsConfigProvider::class.java.getDeclaredField("dataStore")
            .apply { isAccessible = true }.get(app.platformsInitializer.infrastructureConfigProvider) as PreferenceStore
        val houston = app.getSharedPreferences("houston", Context.MODE_PRIVATE)

        waitFor { store.read(store.keys.showHnInQuiz).takeIf { it } }
        assertEquals("quiz_short", store.read(store.keys.onboardingType))
        assertEquals(1, servers.houston.distributions())
        assertEquals("FT000001", houston.getString("ldtrackid", null))
        assertEquals(30L, store.read(store.keys.weightLogLimit))
        val stored = houston.getString("config", null)!!

        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        waitFor { main.navController.currentDestination?.takeIf { it.id == R.id.welcomeFragment } }
        val args = main.navController.currentBackStackEntry!!.arguments!!
        assertFalse(args.getBoolean("fullQuestions"))
        assertTrue(args.getBoolean("showHealthNotice"))
        // The session starts the transaction manager's service (run here as the host runs it); billing answers
        // unpaid, so verification leaves premium off.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        val service = waitFor { shadowOf(app).nextStartedService?.takeIf { it.component?.className == TransactionsService::class.java.name } }
        Robolectric.buildService(TransactionsService::class.java, service).create().startCommand(0, 1)
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertFalse(store.read(store.keys.premium))

        // The next session fetches a config whose weight limit the schema refuses.
        servers.houston.setConfig("""{"FT000001": {"onboarding_type": "quiz", "weight_limit": -5}, "DEFAULT": {"onboarding_type": "quiz"}}""")
        val fetched = servers.houston.configRequests()
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        controller.start().resume()
        waitFor { servers.houston.configRequests().takeIf { it > fetched } }
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals("quiz_short", store.read(store.keys.onboardingType))
        assertEquals(30L, store.read(store.keys.weightLogLimit))
        assertEquals(stored, houston.getString("config", null))
    }

    private inline fun <reified T> PreferenceStore.read(key: PreferenceKey<T>): T = runBlocking { get(key).first() }

    private fun <T : Any> waitFor(probe: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            probe()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }
}
