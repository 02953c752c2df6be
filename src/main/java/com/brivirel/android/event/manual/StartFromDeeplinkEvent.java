/*
 * Records a "Start From Deeplink" event with its source.
 */
package com.brivirel.android.event.manual;

import android.text.TextUtils;

import androidx.annotation.Keep;

import analytics.events.AppEvent;

@Keep
public class StartFromDeeplinkEvent extends AppEvent {

    public StartFromDeeplinkEvent(String source) {
        super("Start From Deeplink", "Source");
        // A null or empty source is stored as "Other".
        if (TextUtils.isEmpty(source)) {
            source = "Other";
        }
        mData.putString("Source", source);
    }
}
