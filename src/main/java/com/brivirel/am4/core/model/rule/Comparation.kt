package com.brivirel.am4.core.model.rule

import androidx.annotation.Keep

/**
 * How a rule's actual value compares with its target: TRUE is equal, FALSE not equal.
 */
@Keep
enum class Comparation {
    TRUE,
    FALSE,
    GREATER,
    GREATER_OR_EQUAL,
    LOWER,
    LOWER_OR_EQUAL
}
