package com.brivirel.fasting.tracker

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import analytics.events.storage.AppEventDao
import analytics.events.storage.EventStateManager
import app.session.SessionManager
import app.session.SessionState
import app.util.hash.Sha1Hex
import androidx.appcompat.app.AlertDialog
import com.brivirel.am4.action.InAppActionActivity
import com.dailyburn.fasting.tracker.R
import loopback.AppMessagesServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * From the start: the app's first-start events are stored by the analytics SDK and sent by the
 * in-app-message session to the loopback stand-in, whose served rule for "First Open" shows its
 * alert and whose button opens the rule's link; the rule that wants a premium user shows nothing.
 */
@RunWith(ManifestProvidersRunner::class)
class AnalyticsAppTest {

    private val server = AppMessagesServer.start(
        File("src/main/assets/platforms_config.json"), File("stubs/loopback/appmessages_config.json")
    )

    @After
    fun stop() = server.stop()

    @Test
    fun startEventsAreStoredAndSentAndTheServedRuleShowsItsMessage() {
        val app = RuntimeEnvironment.getApplication() as Application
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { main.navController.currentDestination?.takeIf { it.id == R.id.welcomeFragment } }
        val shown = waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == InAppActionActivity::class.java.name } }

        val inApp = Robolectric.buildActivity(InAppActionActivity::class.java, shown).setup()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Welcome to your first fast", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals("See the fasting plans that suit you.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        val saved = Bundle().also { inApp.pause().saveInstanceState(it).resume() }
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        val link = waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
        assertEquals("https://example.com/fasting-plans", link.dataString)
        // The action screen has finished; once it is gone the session is ready again and shows nothing more.
        assertTrue(inApp.get().isFinishing)
        inApp.destroy()
        waitFor { SessionManager.session?.state?.value?.takeIf { it == SessionState.READY } }
        // Restored with its dialog once the action is over (as after the process was killed), the
        // action screen closes and the dialog goes, with nothing shown.
        val restored = Robolectric.buildActivity(InAppActionActivity::class.java, shown).setup(saved)
        assertTrue(restored.get().isFinishing)
        restored.destroy()

        // Stored by the analytics SDK (analytics_sdk.db), under the hash of each event's name.
        val db = (EventStateManager.InstanceHolder.INSTANCE.database as AppEventDao).__db
        for (name in listOf("First Open", "Session Properties")) {
            db.query("SELECT count FROM app_events WHERE event_id = ?", arrayOf(Sha1Hex.sha1Hex(name))).use {
                assertTrue(name, it.moveToFirst() && it.getInt(0) == 1)
            }
        }
        // Sent in the session's batches: "First Open" met both rules' spot; the premium rule was weighed but, the
        // user being free, only the welcome campaign ran.
        // The batches may arrive one after another: wait until the start's custom events are all sent.
        val sent = waitFor {
            server.received("api/session/update").flatMap { it.getAsJsonObject("session").getAsJsonArray("events") }
                .map { it.asJsonObject }.takeIf { events ->
                    events.any { it.toString().contains("\"campaign_id\":\"welcome\"") } &&
                        listOf("First Open", "Session Properties").all { name -> events.any { it.get("event_type").asString == "custom" && it.toString().contains("\"name\":\"$name\"") } }
                }
        }
        fun values(type: String, key: String) = sent.filter { it.get("event_type").asString == type }.map { it.getAsJsonObject("data").get(key)?.asString }
        assertTrue(values("spot", "name").contains("First Open"))
        assertTrue(values("targeting_variant", "campaign_id").containsAll(listOf("welcome", "premium_session")))
        assertEquals(listOf("welcome"), values("campaign", "campaign_id").distinct())
        assertTrue(server.received("api/session/start").isNotEmpty())
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    private fun <T> waitFor(value: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("not reached in 20 s")
    }
}
