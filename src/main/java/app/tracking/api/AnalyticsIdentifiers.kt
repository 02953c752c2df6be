/*
 * Accepts the interstitial flow listener, the LD track id and the product id for analytics.
 */
package app.tracking.api

import e.b.c.callback.FlowListener

interface AnalyticsIdentifiers {
    fun setInterstitialApi(api: FlowListener)
    fun setLdTrackId(ldTrackId: String)
    fun setProductId(productId: String)
}
