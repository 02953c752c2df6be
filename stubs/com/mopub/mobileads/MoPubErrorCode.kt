/* Stand-in for the MoPub ads SDK's error codes (ad services are not rebuilt). */
package com.mopub.mobileads

enum class MoPubErrorCode { INTERNAL_ERROR }
