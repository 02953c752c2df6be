/*
 * Records a "Premium Screen Closed" event with a screen ID and a source.
 */
package com.brivirel.android.event.manual;

import androidx.annotation.Keep;

import analytics.events.AppEvent;

import app.permission.api.PermissionMarker;

@Keep
public class PremiumScreenClosedEvent extends AppEvent implements PermissionMarker {

    /**
     * Delegates with "Default" first, so "Default" lands under "Screen ID" and productId under
     * "Source".
     */
    public PremiumScreenClosedEvent(String productId) {
        this("Default", productId);
    }

    public PremiumScreenClosedEvent(String productId, String source) {
        super("Premium Screen Closed", "Source");
        mData.putString("Screen ID", productId);
        mData.putString("Source", source);
    }
}
