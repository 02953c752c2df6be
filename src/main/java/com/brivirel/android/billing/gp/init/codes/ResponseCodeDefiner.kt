/*
 * Plugs Play Billing's response codes into the backend-neutral success check.
 */
package com.brivirel.android.billing.gp.init.codes

import com.android.billingclient.api.BillingClient

/**
 * Google Play answers OK with BillingResponseCode.OK.
 */
class ResponseCodeDefiner : com.brivirel.android.billing.abstraction.init.codes.ResponseCodeDefiner {
    /**
     * Only OK passes; USER_CANCELED and every other code are not ok.
     */
    override fun isOk(responseCode: Int): Boolean = responseCode == BillingClient.BillingResponseCode.OK
}
