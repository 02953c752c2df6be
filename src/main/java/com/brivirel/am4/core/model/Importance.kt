package com.brivirel.am4.core.model

import androidx.annotation.Keep
import com.brivirel.am4.core.model.rule.Rule

/**
 * Importance of the related campaign, applied under its [rule].
 */
@Keep
class Importance(
    val value: String,
    val rule: Rule
)
