/*
 * Records a "Premium Option Selected" event with three string values.
 */
package com.brivirel.android.event.manual;

import androidx.annotation.Keep;

import analytics.events.AppEvent;

import app.permission.api.PermissionMarker;

@Keep
public class PremiumOptionSelectedEvent extends AppEvent implements PermissionMarker {

    /**
     * Delegates with "Default" first, so "Default" is stored under "Screen ID", productId under
     * "Product ID" and skuDetails under "Source".
     */
    public PremiumOptionSelectedEvent(String productId, String skuDetails) {
        this("Default", productId, skuDetails);
    }

    public PremiumOptionSelectedEvent(String productId, String skuDetails, String source) {
        super("Premium Option Selected", "Source");
        // The first argument goes under "Screen ID" and the second under "Product ID".
        mData.putString("Screen ID", productId);
        mData.putString("Product ID", skuDetails);
        mData.putString("Source", source);
    }
}
