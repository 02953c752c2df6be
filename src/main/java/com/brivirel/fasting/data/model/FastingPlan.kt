/*
 * Base for fasting plans. It pairs fixed display data (resource ids, color, type) with a mutable
 * FastingSpec and category. Subclasses supply the locale copy and the command handling.
 */
package com.brivirel.fasting.data.model

import org.threeten.bp.LocalDateTime

abstract class FastingPlan(
    @get:JvmName("isPremium")
    val isPremium: Boolean,
    val titleResId: Int,
    val shortDescriptionResId: Int,
    val descriptionResId: Int,
    val imageResourceId: Int,
    val color: Int,
    val fastingPlanType: FastingPlanType,
    var fastingSpec: FastingSpec,
    var fastingPlanCategoryType: FastingPlanCategoryType
) {
    abstract fun newForLocale(): FastingPlan
    abstract suspend fun processCommandAsync(
        windowCommand: WindowCommand = WindowCommand.Invalidate,
        date: LocalDateTime = LocalDateTime.now()
    )

    /**
     * Only today's fasting range is checked, and both of its ends are inclusive. Any other moment,
     * including yesterday's fast that runs past midnight, counts as EATING.
     */
    fun currentWindowType(): WindowType =
        if ((fastingSpec.startDateTime..fastingSpec.endDateTime).contains(LocalDateTime.now())) {
            WindowType.FASTING
        } else {
            WindowType.EATING
        }

    /**
     * Identity is the exact runtime class, the spec and the category; premium flag, resources and
     * plan type are ignored. Both compared fields are var, so changing them while the plan is a
     * hash key breaks lookup.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as FastingPlan
        if (fastingSpec != other.fastingSpec) return false
        if (fastingPlanCategoryType != other.fastingPlanCategoryType) return false
        return true
    }

    override fun hashCode(): Int {
        var result = fastingSpec.hashCode()
        result = 31 * result + fastingPlanCategoryType.hashCode()
        return result
    }
}
