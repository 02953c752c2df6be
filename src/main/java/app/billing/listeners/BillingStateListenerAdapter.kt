/*
 * Bridges the Play Billing client's connection callbacks to a ResultListener: a lost service
 * connection becomes onFailure, and a finished setup passes its converted BillingResult to
 * onResult.
 */
package app.billing.listeners

import billing.client.ResultListener
import app.session.toAbstract
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

internal class BillingStateListenerAdapter(private val billingClientStateListener: ResultListener) : BillingClientStateListener {

    override fun onBillingServiceDisconnected() = billingClientStateListener.onFailure()
    override fun onBillingSetupFinished(billingResult: BillingResult) = billingClientStateListener.onResult(billingResult.toAbstract())

}
