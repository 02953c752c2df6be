/*
 * Stand-in for the MoPub ads SDK (ad services are not rebuilt): no ad SDK is initialised in this
 * build, so there is no personal information manager, and help shows no consent dialog.
 */
package com.mopub.common

import android.content.Context
import com.mopub.common.privacy.PersonalInfoManager

object MoPub {
    @JvmStatic
    fun getPersonalInformationManager(): PersonalInfoManager? = null
}

class ClientMetadata private constructor() {
    val moPubIdentifier = MoPubIdentifier()

    class MoPubIdentifier {
        val advertisingInfo = AdvertisingId()
    }

    class AdvertisingId {
        val isDoNotTrack = true
    }

    companion object {
        private val instance = ClientMetadata()

        @JvmStatic
        fun getInstance(context: Context): ClientMetadata = instance
    }
}
