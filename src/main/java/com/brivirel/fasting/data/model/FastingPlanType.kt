/*
 * Named fasting plan kinds. @Keep keeps the constant names under code shrinking, so lookups by
 * name still work.
 */
package com.brivirel.fasting.data.model

import androidx.annotation.Keep

@Keep
enum class FastingPlanType {
    EASY_START,
    LEANGAINS_PLUS,
    LEANGAINS,
    SKIP_BREAKFAST,
    OMAD,
    FLEXIBLE_LIGHT,
    FLEXIBLE_ADVANCED,
    WARRIOR,
    DAILY,
    FASTING_GOAL,
    MANUAL,
    CANCELED
}
