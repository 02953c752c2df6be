package com.brivirel.am4.core.model

import androidx.annotation.Keep

/**
 * Set of actions and probability of a group to be selected.
 */
@Keep
class ActionVariant(
    val name: String?,
    val probability: Int,
    val actions: List<Action>
)
