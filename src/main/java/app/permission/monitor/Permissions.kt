/*
 * Turns a permission group name into a Permission for it. For each known group it lists the
 * Android permission strings that group covers. Storage and Phone, for example, map to several
 * permission strings, while Camera maps to one.
 */
package app.permission.monitor

/**
 * The Permission that stands for a permission group name; unknown groups get a RuntimePermission
 * without permissions.
 */
object Permissions {
    /**
     * Lets Java callers use Permissions.forName instead of Permissions.INSTANCE.forName.
     */
    @JvmStatic
    fun forName(group: String): Permission {
        // Names must match exactly, so "storage" or "CAMERA" fall to the else branch and get a
        // RuntimePermission holding just the name. Notifications alone gets a
        // NotificationPermission, which is built without the group name.
        return when (group) {
            "Storage" -> RuntimePermission(group, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
            "Camera" -> RuntimePermission(group, "android.permission.CAMERA")
            "Phone" -> RuntimePermission(group, "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE",
                    "android.permission.READ_CALL_LOG", "android.permission.WRITE_CALL_LOG", "com.android.voicemail.permission.ADD_VOICEMAIL", "android.permission.USE_SIP",
                    "android.permission.PROCESS_OUTGOING_CALLS")
            "Notifications" -> NotificationPermission()
            "Location" -> RuntimePermission(group, "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION")
            "Sms" -> RuntimePermission(group, "android.permission.SEND_SMS", "android.permission.RECEIVE_SMS", "android.permission.READ_SMS",
                    "android.permission.RECEIVE_WAP_PUSH", "android.permission.RECEIVE_MMS")
            "Contacts" -> RuntimePermission(group, "android.permission.READ_CONTACTS",
                    "android.permission.WRITE_CONTACTS", "android.permission.GET_ACCOUNTS")
            "Calendar" -> RuntimePermission(group, "android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
            "Sensors" -> RuntimePermission(group, "android.permission.BODY_SENSORS")
            "Microphone" -> RuntimePermission(group, "android.permission.RECORD_AUDIO")
            else -> RuntimePermission(group)
        }
    }
}
