/*
 * Plugs Google Play into the shared billing setup by producing the client that the abstraction
 * layer asks for through its BillingClientFactory contract.
 */
package com.brivirel.android.billing.gp.init.client

import android.content.Context
import app.billing.gp.GooglePlayBilling
import billing.client.BillingService
import billing.client.PurchasesResponseListener
import com.brivirel.android.billing.abstraction.init.client.BillingClientFactory

internal class GooglePlayBillingClientFactory : BillingClientFactory {
    override fun create(
        context: Context,
        purchasesUpdatedListener: PurchasesResponseListener
    ): BillingService {
        // Each call builds a new GooglePlayBilling around the given context and the listener that
        // receives purchase responses.
        return GooglePlayBilling(
            context,
            purchasesUpdatedListener
        )
    }
}
