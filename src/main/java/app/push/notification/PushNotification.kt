/*
 * Pairs a built Notification with the id it is posted under; reusing an id replaces a shown
 * notification.
 */
package app.push.notification

import android.app.Notification

class PushNotification(val notificationId: Int, val notification: Notification)
