/*
 * The server's validity verdict on a purchase: valid, invalid or unknown.
 */
package com.brivirel.android.transaction.manager.net.data

import androidx.annotation.Keep

@Keep
enum class ServerValidationStatus {
    Valid,
    InValid,
    Unknown
}
