/*
 * Receives Firebase Cloud Messaging pushes and token refreshes. Only messages whose data has
 * source "am4g" are handled: their data goes into a Bundle, the configured factory or the default
 * one builds a notification from it, and the notification is posted. A new token is stored as the
 * fcm_token user property.
 */
package com.brivirel.am4.push

import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import app.core.AppContext
import app.session.SessionManager
import app.push.notification.AppMessageNotificationFactory
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class Am4FirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        if (message.data["source"] == "am4g") {
            val bundle = Bundle()
            // Data values are strings, so every pair becomes one string extra in the Bundle.
            for ((key, value) in message.data) {
                bundle.putString(key, value)
            }
            // Configured factory if set, otherwise the default one
            val notificationFactory = SessionManager.config.notificationFactory ?: AppMessageNotificationFactory()
            val pushNotification = notificationFactory.buildNotification(bundle)
            val notifyHelper = NotificationManagerCompat.from(AppContext.app)
            // Posting again with an existing notificationId replaces the notification shown under
            // that id.
            notifyHelper.notify(pushNotification.notificationId, pushNotification.notification)
        }
    }

    override fun onNewToken(token: String) {
        val sessionManager = SessionManager
        sessionManager.setUserProperty("fcm_token", token)
    }
}
