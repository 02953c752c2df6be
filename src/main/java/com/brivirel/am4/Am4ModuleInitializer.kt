/*
 * Applies remote messaging config to SessionManager. When appMessages is present, InitTask fills
 * an SdkConfigDraft, the required credentials are checked, and an SdkConfig is built and stored in
 * SessionManager. The session tracker's state events are then subscribed with
 * SessionStateConsumer. The remaining overrides forward a flow listener and two user properties to
 * SessionManager.
 */
package com.brivirel.am4

import android.app.Application
import androidx.annotation.Keep
import com.brivirel.android.module.ModuleInitializer
import app.core.AppConfig
import e.b.c.callback.FlowListener
import app.config3.RemoteConfig
import e.b.c.module.ModuleType
import app.session.tracker2.SessionTracker
import app.tracking.api.AnalyticsIdentifiers
import app.session.SessionConfigApplier
import app.session.SessionManager
import app.session.SessionStateConsumer
import app.config2.NotificationFactoryProvider
import app.config2.SdkConfig
import app.config2.SdkConfigDraft
import app.config2.SdkSettings
import app.config3.AppMessagesConfig

@Keep
class Am4ModuleInitializer : ModuleInitializer, AnalyticsIdentifiers {


    override fun initModule(app: Application, config: RemoteConfig) {
        val appMessages = config.appMessages
        // A null appMessages leaves SessionManager untouched; the absence is only logged.
        if (appMessages != null) {
            val appConfig = AppConfig.instance
            // A provider of any other type becomes null here, so the draft's notificationFactory
            // stays null.
            val notificationFactoryProvider = appConfig.infrastructureConfigProvider as? NotificationFactoryProvider

            val initializer = InitTask(appMessages, notificationFactoryProvider)

            val draft = SdkConfigDraft()
            // InitTask fills the draft in place; every value below is read back from it.
            initializer(draft)
            // apiKey, serverUrl and secretKey are required: a missing one throws
            // IllegalArgumentException before SessionManager is touched. configUrl may stay null.
            val apiKey = requireNotNull(draft.apiKey) { "AppMessages4 apiKey must be not null" }
            val serverUrl = requireNotNull(draft.serverUrl) { "AppMessages4 serverUrl must be not null" }
            val secretKey = requireNotNull(draft.secretKey) { "AppMessages4 secretKey must be not null" }

            // Batch sending interval defaults to 20 and is never below 5.
            val sdkConfig = SdkConfig(
                apiKey,
                serverUrl,
                draft.configUrl,
                secretKey,
                draft.encryptionEnabled,
                draft.defaultConfig,
                (draft.eventsBatchSendingInterval ?: 20L).coerceAtLeast(5L),
                draft.notificationFactory
            )

            // The config is stored before the state-event subscription is made.
            SessionManager.config = sdkConfig
            SessionTracker.getInstance().stateEvents
                .subscribe(SessionStateConsumer)
        } else {
            ModuleType.Am4.logModuleConfigAbsent()
        }
    }

    override fun setInterstitialApi(interstitialApi: FlowListener) {
        // Each call replaces the previously set listener.
        SessionManager.flowListener = interstitialApi
    }

    override fun setLdTrackId(ldTrackId: String) {
        // The value is passed unchanged under the fixed key ld_track_id.
        SessionManager
            .setUserProperty("ld_track_id", ldTrackId)
    }

    override fun setProductId(productId: String) {
        SessionManager
            .setUserProperty("am_subs_product_id", productId)
    }

    /**
     * Fills a draft from the messages config: SessionConfigApplier writes the credentials into a
     * fresh SdkSettings, and its fields are copied one by one into the draft; messagesConfig
     * supplies the remaining fields.
     */
    class InitTask(
        val messagesConfig: AppMessagesConfig,
        private val notificationFactoryProvider: NotificationFactoryProvider?
    ) : (SdkConfigDraft) -> Unit {
        override fun invoke(draft: SdkConfigDraft) {
            // The applier gets this task and writes into the fresh SdkSettings; only the
            // credential fields it sets reach the draft.
            val block = SessionConfigApplier(this)
            val credentials = SdkSettings()
            block(credentials)
            draft.apiKey = credentials.apiKey
            draft.serverUrl = credentials.serverUrl
            draft.configUrl = credentials.configUrl
            draft.secretKey = credentials.secretKey
            draft.encryptionEnabled = credentials.encryptionEnabled
            // These values come straight from messagesConfig. A null batch interval becomes 20 in
            // initModule, and 3 becomes 5.
            draft.defaultConfig = messagesConfig.fallbackConfig
            draft.eventsBatchSendingInterval = messagesConfig.eventsBatchSendingInterval
            // This stays null when initModule found no matching provider.
            draft.notificationFactory = notificationFactoryProvider?.notificationFactory
        }
    }
}
