package com.brivirel.am4.core.model

import androidx.annotation.Keep
import com.brivirel.am4.core.model.rule.Rule

/**
 * Rule for targeting.
 * [probability] - for the targeting variant.
 */
@Keep
class Targeting(
    val name: String?,
    val probability: Int,
    val rule: Rule
)
