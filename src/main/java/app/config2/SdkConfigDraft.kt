/*
 * Mirrors SdkConfig's fields, but all are mutable and start unset: null everywhere except
 * encryptionEnabled, which starts false.
 */
package app.config2

import app.push.notification.NotificationFactory
import com.google.gson.JsonObject

class SdkConfigDraft {
    var apiKey: String? = null
    var serverUrl: String? = null
    var configUrl: String? = null
    var secretKey: String? = null
    var encryptionEnabled = false
    var defaultConfig: JsonObject? = null
    var eventsBatchSendingInterval: Long? = null
    var notificationFactory: NotificationFactory? = null

    companion object
}
