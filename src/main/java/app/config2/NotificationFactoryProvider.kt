/*
 * Exposes an optional NotificationFactory to whatever implements this interface.
 */
package app.config2

import app.push.notification.NotificationFactory

interface NotificationFactoryProvider {
    val notificationFactory: NotificationFactory?
}
