/*
 * Follows a data push from the messaging service to a posted notification and then through its
 * click. The SDK config and global application are set first, and a RemoteMessage carrying source,
 * title, body and spot is handed to the service. The test then sends the notification's content
 * intent. It checks that the spot is queued, that the main activity starts with the spot and that
 * an opened broadcast goes out.
 */
package com.brivirel.am4.push

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import app.config2.SdkConfig
import app.core.AppContext
import app.session.SessionManager
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppMessagePushTest {

    @Test
    fun pushIsPostedAndItsClickActivatesTheSpotAndOpensTheApp() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.app = app
        // The config is set on the shared session manager before the service handles the message.
        SessionManager.config = SdkConfig("key", "http://127.0.0.1:8092/", null, "secret", false, null, 0, null)
        val data = Bundle().apply {
            putString("source", "am4g"); putString("title", "Fast today"); putString("body", "16:8"); putString("spot", "push_spot")
        }
        // The service is called directly with the data bundle, with no message delivery through
        // Firebase.
        Am4FirebaseMessagingService().onMessageReceived(RemoteMessage(data))

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Fast today", notification.extras.getString(Notification.EXTRA_TITLE))
        // The click goes to the manifest's receiver; no session runs yet, so the spot waits in the queue.
        notification.contentIntent.send()
        // Idling runs the receiver's work that was posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        // The spot from the push's data is the last message queued.
        assertEquals("push_spot", SessionManager.pending.queues!!.messages.last().name)
        val launch = shadowOf(app).nextStartedActivity
        assertEquals("com.brivirel.fasting.tracker.MainActivity", launch.component!!.className)
        // The started activity carries the same spot as its spot extra.
        assertEquals("push_spot", launch.getStringExtra("spot"))
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "com.brivirel.am4.NOTIFICATION_OPENED" })
    }
}
