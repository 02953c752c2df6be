/*
 * Records a "Premium Screen Shown" event with a screen ID and a source.
 */
package com.brivirel.android.event.manual;

import androidx.annotation.Keep;

import analytics.events.AppEvent;

import app.permission.api.PermissionMarker;

@Keep
public class PremiumScreenShownEvent extends AppEvent implements PermissionMarker {

    /**
     * Delegates with "Default" first, so "Default" lands under "Screen ID" and productId under
     * "Source".
     */
    public PremiumScreenShownEvent(String productId) {
        this("Default", productId);
    }

    public PremiumScreenShownEvent(String productId, String source) {
        super("Premium Screen Shown", "Source");
        mData.putString("Screen ID", productId);
        mData.putString("Source", source);
    }
}
