/*
 * Records a "Charging Screen Launched" event that carries no extra data.
 */
package com.brivirel.android.event.manual;

import androidx.annotation.Keep;

import analytics.events.AppEvent;

@Keep
public class ChargingScreenLaunchedEvent extends AppEvent {

    public ChargingScreenLaunchedEvent() {
        super("Charging Screen Launched");
    }
}
