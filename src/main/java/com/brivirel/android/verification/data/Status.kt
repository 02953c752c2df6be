package com.brivirel.android.verification.data

/**
 * Outcome of a purchase verification.
 */
enum class Status {
    VALID,
    INVALID,
    CANNOT_VERIFY
}
