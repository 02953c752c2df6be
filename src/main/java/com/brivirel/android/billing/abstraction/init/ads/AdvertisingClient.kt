/*
 * Implementations supply an advertising id, possibly null, and the limit-tracking flag.
 */
package com.brivirel.android.billing.abstraction.init.ads

import android.content.Context

interface AdvertisingClient {
    fun getId(context: Context): String?
    fun isLimitAdTrackingEnabled(context: Context): Boolean
}
