/*
 * Records a "Start From Widget" event with its source.
 */
package com.brivirel.android.event.manual;

import androidx.annotation.Keep;

import analytics.events.AppEvent;

@Keep
public class StartFromWidgetEvent extends AppEvent {

    /**
     * With no argument, the source is stored as "Default".
     */
    public StartFromWidgetEvent() {
        this("Default");
    }

    public StartFromWidgetEvent(String source) {
        super("Start From Widget", "Source");
        mData.putString("Source", source);
    }
}
