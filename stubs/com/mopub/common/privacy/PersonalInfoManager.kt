/*
 * Stand-in for the MoPub ads SDK's consent types (ad services are not rebuilt); MoPub's stand-in
 * hands out no manager, so nothing implements these.
 */
package com.mopub.common.privacy

import com.mopub.mobileads.MoPubErrorCode

interface PersonalInfoManager {
    fun gdprApplies(): Boolean?
    fun loadConsentDialog(listener: ConsentDialogListener)
    fun showConsentDialog(): Boolean
}

interface ConsentDialogListener {
    fun onConsentDialogLoaded()
    fun onConsentDialogLoadFailed(moPubErrorCode: MoPubErrorCode)
}
