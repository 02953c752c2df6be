/*
 * Implements the advertising client abstraction with Google Play services' AdvertisingIdClient.
 */
package com.brivirel.android.billing.gp.init.ads

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

internal class AdvertisingClient : com.brivirel.android.billing.abstraction.init.ads.AdvertisingClient {

    override fun getId(context: Context): String? = AdvertisingIdClient.getAdvertisingIdInfo(context).id

    /**
     * Each call fetches the advertising info anew. getAdvertisingIdInfo blocks, so calls must stay
     * off the main thread.
     */
    override fun isLimitAdTrackingEnabled(context: Context): Boolean =
        AdvertisingIdClient.getAdvertisingIdInfo(context).isLimitAdTrackingEnabled
}
