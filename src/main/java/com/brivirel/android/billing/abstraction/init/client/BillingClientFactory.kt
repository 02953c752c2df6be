/*
 * Creates a BillingService for a context and hands it the given purchases response listener.
 */
package com.brivirel.android.billing.abstraction.init.client

import android.content.Context
import billing.client.BillingService
import billing.client.PurchasesResponseListener

interface BillingClientFactory {

    fun create(context: Context, purchasesUpdatedListener: PurchasesResponseListener): BillingService
}
