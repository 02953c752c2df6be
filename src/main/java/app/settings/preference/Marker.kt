package app.settings.preference

import android.os.Build

/**
 * Has no state; each instance compares equal only to itself.
 */
public class Marker {

    /**
     * The device's Android version and model, for the body of a support mail.
     */
    val info: String
        get() = "Android Version: ${Build.VERSION.RELEASE}\nOS API Level: ${Build.VERSION.SDK_INT}\n" +
            "Device: ${Build.DEVICE} [${Build.MANUFACTURER}]\nModel: ${Build.MODEL} [${Build.PRODUCT}]"
}
