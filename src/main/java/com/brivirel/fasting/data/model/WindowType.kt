/*
 * Window kinds, each with a fixed integer id from 0 to 3.
 */
package com.brivirel.fasting.data.model

import androidx.annotation.Keep

@Keep
enum class WindowType(val id: Int) {
    FASTING(0),
    EATING(1),
    RESTING(2),
    CANCELED(3);
}
