/*
 * The states a verified subscription can be in, from active to paused.
 */
package com.brivirel.android.verification.data

enum class SubscriptionStatus {
    ACTIVE,
    CANCELLED,
    ON_GRACE,
    ON_HOLD,
    ON_PAUSE
}
