package com.brivirel.fasting.tracker

import android.os.Looper
import com.dailyburn.fasting.tracker.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start: the manifest's application builds its component, MainActivity opens on the splash,
 * and a first launch goes on to the welcome screen.
 */
@RunWith(ManifestProvidersRunner::class)
class FastingAppTest {

    @Test
    fun firstLaunchPassesTheSplashToTheWelcomeScreen() {
        val app = RuntimeEnvironment.getApplication() as FastingApp
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(app.fastingManager, (activity.application as FastingApp).fastingManager)
        val end = System.currentTimeMillis() + 10_000
        while (activity.navController.currentDestination?.id == R.id.splashFragment && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(R.id.welcomeFragment, activity.navController.currentDestination?.id)
    }
}
