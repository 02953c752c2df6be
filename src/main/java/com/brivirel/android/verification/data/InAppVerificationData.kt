/*
 * Carries only the buy time that VerificationData requires.
 */
package com.brivirel.android.verification.data

import androidx.annotation.Keep

@Keep
data class InAppVerificationData(override val buyTime: Long) : VerificationData
