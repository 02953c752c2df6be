package com.brivirel.android.verification.data

/**
 * Data shared by in-app and subscription verifications.
 */
interface VerificationData {
    val buyTime: Long
}
