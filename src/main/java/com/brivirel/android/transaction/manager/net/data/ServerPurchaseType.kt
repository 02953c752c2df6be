/*
 * The kind of purchase sent to the server: one-time in-app or subscription.
 */
package com.brivirel.android.transaction.manager.net.data

import androidx.annotation.Keep

@Keep
enum class ServerPurchaseType {
    INAPP,
    SUBSCRIPTION
}
