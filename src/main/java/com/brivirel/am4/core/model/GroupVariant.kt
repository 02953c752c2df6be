package com.brivirel.am4.core.model

import androidx.annotation.Keep

/**
 * Set of campaigns and probability of a group to be selected.
 */
@Keep
class GroupVariant(
    val name: String?,
    val probability: Int,
    val campaigns: List<Campaign>
)
