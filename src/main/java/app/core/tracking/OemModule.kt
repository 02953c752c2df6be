package app.core.tracking

/**
 * The Oem module initializer: tells whether the OEM distribution applies on this device.
 */
interface OemModule {
    val isEnabled: Boolean
}
