package sos.billing;

import androidx.annotation.NonNull;

import billing.client.SkuDetails2;

/**
 * Subscription Sku which indicates trial availability.
 */
public class SkuDetailsWithTrial {

    /**
     * {@link SkuDetails2} for subscription.
     */
    public final SkuDetails2 skuDetails;

    /**
     * <ul>
     * <li><code>true</code> if trial period already used.</li>
     * <li><code>false</code> otherwise</li>
     * </ul>
     */
    public final boolean trialUsed;

    /**
     * trialUsed comes from TrialUsedStorage. It is false for any sku never marked, so such a sku
     * reads as trial not used.
     */
    public SkuDetailsWithTrial(@NonNull SkuDetails2 skuDetails, boolean trialUsed) {
        this.skuDetails = skuDetails;
        this.trialUsed = trialUsed;
    }
}
