/*
 * Acts as a function that copies the message config's API key, server URL, config URL and secret
 * key into the SDK settings, and sets encryption from the app's infrastructure config.
 */
package app.session

import app.config2.SdkSettings
import app.core.AppConfig
import com.brivirel.am4.Am4ModuleInitializer

class SessionConfigApplier(val owner: Am4ModuleInitializer.InitTask) : (SdkSettings) -> Unit {
    override fun invoke(settings: SdkSettings) {
        val messagesConfig = owner.messagesConfig

        settings.apiKey = messagesConfig.apiKey
        settings.serverUrl = messagesConfig.serverUrl
        settings.configUrl = messagesConfig.configUrl
        settings.secretKey = messagesConfig.secretKey
        settings.encryptionEnabled = AppConfig.instance.infrastructureConfigProvider.isEncryptionEnabled()
    }
}
