/*
 * Contract for turning a push payload Bundle into a notification plus the id to post it under.
 */
package app.push.notification

import android.os.Bundle

interface NotificationFactory {
    fun buildNotification(extras: Bundle): PushNotification
}
