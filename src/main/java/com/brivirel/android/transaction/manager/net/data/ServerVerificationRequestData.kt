/*
 * Request body for verification: the purchases to check, device data and a hash.
 */
package com.brivirel.android.transaction.manager.net.data

import androidx.annotation.Keep

@Keep
internal data class ServerVerificationRequestData(
    val purchases: List<ServerPurchase>,
    val deviceData: ServerDeviceData,
    val hash: String
)
