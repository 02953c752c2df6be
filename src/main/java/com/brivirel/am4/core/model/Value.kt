package com.brivirel.am4.core.model

import androidx.annotation.Keep
import com.brivirel.am4.core.model.rule.Rule

/**
 * Certain value of some string property, applied under its [rule].
 */
@Keep
class Value(
    val value: String,
    val rule: Rule
)
