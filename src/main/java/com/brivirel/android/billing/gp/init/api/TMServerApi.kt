/*
 * Supplies the Google-flavoured verify and track endpoint paths for the shared server API.
 */
package com.brivirel.android.billing.gp.init.api

class TMServerApi : com.brivirel.android.billing.abstraction.init.api.TMServerApi {
    override val verifyMethod: String = "v2/google/verify"
    override val trackMethod: String = "v2/google/track"
}
