/*
 * In-app purchase details from the server: when it was bought, and whether it is active.
 */
package com.brivirel.android.transaction.manager.net.data

import androidx.annotation.Keep

@Keep
internal data class ServerInAppVerificationData(
    override val buyTime: Long,
    override val active: Boolean
) : ServerVerificationData
