/*
 * Launches the billing flow from the given activity. It combines the SKU details and subscription
 * flag from SkuPurchaseData with the three values of the incoming Triple into BillingFlowParams.
 */
package sos.billing;

import billing.client.BillingFlowParams;
import billing.client.ProrationMode;
import io.reactivex.functions.Consumer;
import kotlin.Triple;
import org.json.JSONException;

public final class PurchaseUpdateConsumer implements Consumer<Triple<String, String, ProrationMode>> {

    public final BillingManager manager;
    /**
     * This is the activity that launchBillingFlow is started from.
     */
    public final androidx.appcompat.app.AppCompatActivity purchase;
    public final SkuPurchaseData data;

    public PurchaseUpdateConsumer(BillingManager manager, androidx.appcompat.app.AppCompatActivity purchase, SkuPurchaseData data) {
        this.manager = manager;
        this.purchase = purchase;
        this.data = data;
    }

    @Override
    public void accept(Triple<String, String, ProrationMode> updateDetails) throws JSONException {
        // The Triple's first, second and third values fill the middle constructor arguments in
        // that order, and each may be null.
        BillingFlowParams params = new BillingFlowParams(data.skuDetails, updateDetails.getFirst(), updateDetails.getSecond(), updateDetails.getThird(), data.subscription);
        manager.billingClient.launchBillingFlow(purchase, params);
    }
}
