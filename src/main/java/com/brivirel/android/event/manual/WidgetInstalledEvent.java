/*
 * Records a "Widget Installed" event with a widget type.
 */
package com.brivirel.android.event.manual;

import androidx.annotation.Keep;

import analytics.events.AppEvent;

@Keep
public class WidgetInstalledEvent extends AppEvent {

    /**
     * Used both as the constructor's second argument and as the data key.
     */
    private static final String TYPE = "type";

    /**
     * With no argument, the type is stored as "Default".
     */
    public WidgetInstalledEvent() {
        this("Default");
    }

    public WidgetInstalledEvent(String type) {
        super("Widget Installed", TYPE);
        mData.putString(TYPE, type);
    }
}
