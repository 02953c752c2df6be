package com.brivirel.fasting.data.model

import androidx.annotation.Keep

/**
 * order is separate from declaration position. CURRENT is declared last, but its order of 0 puts
 * it first when plans are sorted by order.
 */
@Keep
enum class FastingPlanCategoryType(val order: Int) {
    RECOMMENDED(1),
    FIXED(2),
    CUSTOM(3),
    CURRENT(0)
}
