package app.webview.url

import android.content.Context
import android.widget.Toast
import app.web.help.HelpManager
import com.brivirel.ads.Optimizer
import com.mopub.common.ClientMetadata
import com.mopub.common.MoPub
import com.mopub.common.privacy.ConsentDialogListener
import com.mopub.common.privacy.PersonalInfoManager
import com.mopub.mobileads.MoPubErrorCode

internal class ConsentUrlHandler : UrlHandler {

    override fun open(context: Context, url: String) {
        val personalInformationManager = MoPub.getPersonalInformationManager()
        if (personalInformationManager != null) {
            personalInformationManager.loadConsentDialog(
                ConsentListener(
                    personalInformationManager,
                    context
                )
            )
        } else {
            Toast.makeText(context, "failed to load consent screen", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * This is an exact string match, so a link with query parameters or a trailing slash is not
     * accepted.
     */
    override fun canHandle(context: Context, url: String) = isMoPubAvailable &&
            "screen://gdpr.me" == url

    private class ConsentListener(
        private val manager: PersonalInfoManager,
        context: Context
    ) : ConsentDialogListener {

        override fun onConsentDialogLoaded() {
            // The dialog can only be shown after loading finishes, so it is shown from this
            // callback.
            manager.showConsentDialog()
        }

        override fun onConsentDialogLoadFailed(moPubErrorCode: MoPubErrorCode) {
        }
    }

    companion object {
        // MoPub is an optional dependency, so its presence is checked at runtime
        private val isMoPubAvailable: Boolean
            get() = try {
                // The lookup runs on every access, and any Throwable, including linkage errors,
                // counts as MoPub being unavailable.
                Class.forName("com.mopub.common.MoPub")
                true
            } catch (e: Throwable) {
                false
            }

        fun isConsentRequired(context: Context): Boolean {
            if (!isMoPubAvailable) {
                return false
            }
            val personalInformationManager = MoPub.getPersonalInformationManager()
            // All four conditions must hold: GDPR applies (a null manager counts as no), the
            // global config asks for consent, the user is not paid, and do-not-track is off.
            return personalInformationManager?.gdprApplies() == true &&
                    Optimizer.getInstance().globalConfig.shouldShowConsent() &&
                    !HelpManager.isPaidUser() &&
                    !ClientMetadata.getInstance(context).moPubIdentifier.advertisingInfo.isDoNotTrack
        }
    }
}
