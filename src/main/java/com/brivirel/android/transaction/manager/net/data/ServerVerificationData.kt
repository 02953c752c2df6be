/*
 * Purchase details shared by server verification answers: the buy time and the active flag.
 */
package com.brivirel.android.transaction.manager.net.data

internal interface ServerVerificationData {
    val buyTime: Long
    val active: Boolean
}
