/*
 * Holds the SDK settings; only eventsBatchSendingInterval is mutable, and configUrl, defaultConfig
 * and notificationFactory may be null.
 */
package app.config2

import app.push.notification.NotificationFactory
import com.google.gson.JsonObject

class SdkConfig(
    val apiKey: String,
    val serverUrl: String,
    val configUrl: String?,
    val secretKey: String,
    val encryptionEnabled: Boolean,
    val defaultConfig: JsonObject?,
    var eventsBatchSendingInterval: Long,
    val notificationFactory: NotificationFactory?
)
