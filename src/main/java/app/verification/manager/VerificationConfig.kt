/*
 * Carries the settings the verification manager reads: credentials, debug flag, server address,
 * encryption and status switches, a server API, an optional listener and the picker passed to
 * trackers. Its listener type comes from the listener2 package.
 */
package app.verification.manager

import app.verification.listener2.VerificationListener
import app.verification.select.VerificationPicker
import com.brivirel.android.billing.abstraction.init.api.TMServerApi

internal data class VerificationConfig(
    val apiKey: String,
    val secretKey: String,
    val adjustAppToken: String,
    val isDebug: Boolean,
    val serverUrl: String = "https://verification.example/",
    val tmServerApi: TMServerApi,
    val isServerEncryptionEnabled: Boolean = true,
    val isNeedUpdateStatus: Boolean = true,
    val verificationListener: VerificationListener?,
    val verificationToTrackSelector: VerificationPicker
)
