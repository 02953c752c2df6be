/*
 * Stand-in for MPAndroidChart's Easing (com.github.mikephil.charting, not served by the
 * registry): the easing function that the stats water chart animates with.
 */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {
    public interface EasingFunction extends TimeInterpolator {
    }

    public static final EasingFunction Linear = input -> input;
}
