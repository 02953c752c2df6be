package app.billing.listeners

import billing.client.ResultListener
import app.session.toAbstractItem
import e.g.a.a.e_2
import e.g.a.a.g

/**
 * Each callback goes straight to the wrapped listener; b converts its result first.
 */
internal class BillingStateListenerAdapter(private val billingClientStateListener: ResultListener) : e_2 {

    override fun a() = billingClientStateListener.onFailure()
    override fun b(billingResult: g) = billingClientStateListener.onResult(billingResult.toAbstractItem())

}
