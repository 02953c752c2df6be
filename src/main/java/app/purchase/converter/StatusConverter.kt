/*
 * Maps Status to its name and back; valueOf throws on an unknown name.
 */
package app.purchase.converter

import com.brivirel.android.verification.data.Status

class StatusConverter {

    fun toStatus(name: String): Status {
        return Status.valueOf(name)
    }

    fun fromStatus(status: Status): String = status.name
}
