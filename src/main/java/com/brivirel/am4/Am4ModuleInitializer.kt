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
import platform.sdk.messages.config.CredentialsDraft
import app.config2.NotificationFactoryProvider
import app.config2.SdkConfig
import app.config2.SdkConfigDraft

@Keep
class Am4ModuleInitializer : ModuleInitializer, AnalyticsIdentifiers {


    override fun initModule(app: Application, config: RemoteConfig) {
        val appMessages = config.appMessages
        // When the remote config has no appMessages, the module only logs that they are absent and
        // SessionManager is never initialised.
        if (appMessages != null) {
            val appConfig = AppConfig.instance
            // as? yields null when the provider is not a NotificationFactoryProvider, and the
            // draft then gets a null notification factory instead of failing.
            val notificationFactoryProvider = appConfig.infrastructureConfigProvider as? NotificationFactoryProvider

            val initializer = object : (SdkConfigDraft) -> Unit {
                override fun invoke(draft: SdkConfigDraft) {
                    val block = SessionConfigApplier(this)
                    // block is applied to a fresh CredentialsDraft, and its fields are copied one
                    // by one into draft; appMessages supplies the remaining fields.
                    val credentials = CredentialsDraft()
                    block(credentials)
                    draft.apiKey = credentials.apiKey
                    draft.serverUrl = credentials.serverUrl
                    draft.appId = credentials.appId
                    draft.secretKey = credentials.secretKey
                    draft.debug = credentials.debug
                    draft.defaultConfig = appMessages.fallbackConfig
                    draft.eventsBatchSendingInterval = appMessages.eventsBatchSendingInterval
                    draft.notificationFactory = notificationFactoryProvider?.getNotificationFactory()
                }
            }

            val draft = SdkConfigDraft()
            initializer(draft)
            // apiKey, serverUrl and secretKey are required: a missing one throws
            // IllegalArgumentException before SessionManager is touched. appId may stay null.
            val apiKey = requireNotNull(draft.apiKey) { "AppMessages4 apiKey must be not null" }
            val serverUrl = requireNotNull(draft.serverUrl) { "AppMessages4 serverUrl must be not null" }
            val secretKey = requireNotNull(draft.secretKey) { "AppMessages4 secretKey must be not null" }

            // Batch sending interval defaults to 20 and is never below 5.
            val sdkConfig = SdkConfig(
                apiKey,
                serverUrl,
                draft.appId,
                secretKey,
                draft.debug,
                draft.defaultConfig,
                (draft.eventsBatchSendingInterval ?: 20L).coerceAtLeast(5L),
                draft.notificationFactory
            )

            // This is reached only after all three required values have passed the checks above.
            SessionManager.config = sdkConfig
            SessionTracker.getInstance().stateEvents
                .subscribe(SessionStateConsumer)
        } else {
            ModuleType.Am4.logModuleConfigAbsent()
        }
    }

    override fun setInterstitialApi(interstitialApi: FlowListener) {
        SessionManager.settings = interstitialApi
    }

    override fun setLdTrackId(ldTrackId: String) {
        SessionManager
            .setUserProperty("ld_track_id", ldTrackId)
    }

    override fun setProductId(productId: String) {
        SessionManager
            .setUserProperty("am_subs_product_id", productId)
    }
}
