/*
 * Builds the list of fasting plans on offer and finds a plan in it by type. Each plan gets the
 * shared repository and a preset spec from the spec factory, and the two flexible plans also get
 * the preference store. getUserPlans reads two stored preferences to pick the one recommended
 * plan, and getAllPlans adds a canceled plan at the end. Every lookup goes through getAllPlans, so
 * each call creates new plan objects and reads the preferences again.
 */
package app.di.factory

import app.data.preferences.PreferenceStore
import app.data.repository.PlanRepository
import app.fasting.plans.CanceledPlan
import app.fasting.plans.DailyFastingPlan
import app.fasting.plans.EasyStartFastingPlan
import app.fasting.plans.FastingGoalFastingPlan
import app.fasting.plans.FlexibleAdvancedFastingPlan
import app.fasting.plans.FlexibleLightFastingPlan
import app.fasting.plans.LeangainsFastingPlan
import app.fasting.plans.LeangainsPlusFastingPlan
import app.fasting.plans.ManualFastingPlan
import app.fasting.plans.OmadPlan
import app.fasting.plans.SkipBreakfastPlan
import app.fasting.plans.WarriorPlan
import com.brivirel.fasting.data.model.FastingPlan
import com.brivirel.fasting.data.model.FastingPlanType
import com.brivirel.fasting.data.model.FastingSpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn

class PlanProvider(
    private val planRepository: PlanRepository,
    private val presetFastingSpecFactory: PresetFastingSpecFactory,
    private val dataStore: PreferenceStore
) {

    /**
     * Returns null when no plan has the given type; otherwise it sets the caller's spec on that
     * plan in place of its preset spec and returns it.
     */
    suspend fun constructPlanFrom(
        type: FastingPlanType,
        fastingSpec: FastingSpec
    ): FastingPlan? {
        // When more than one plan has the same type, the first one in list order wins.
        return getAllPlans().firstOrNull { plan ->
            plan.fastingPlanType == type
        }?.also { plan ->
            plan.fastingSpec = fastingSpec
        }
    }

    suspend fun getAllPlans(): List<FastingPlan> {
        // The canceled plan is built with no preset spec and always comes last, and getUserPlans
        // leaves it out.
        return getUserPlans().plus(
            CanceledPlan(
                planRepository = planRepository
            )
        )
    }

    /**
     * Unlike constructPlanFrom, this throws NoSuchElementException when no plan has the type, so
     * use it only for types that the list is sure to hold.
     */
    suspend fun getPlanByType(type: FastingPlanType): FastingPlan {
        return getAllPlans().first { it.fastingPlanType == type }
    }

    suspend fun getUserPlans(): List<FastingPlan> {
        // first() takes only the current stored value and then ends the collection, and
        // flowOn(Dispatchers.IO) moves the upstream read off the calling dispatcher.
        val variant: Int = dataStore
            .get<Int>(dataStore.keys.planVariant)
            .flowOn(Dispatchers.IO)
            .first()

        val oldLeangains: Boolean = dataStore
            .get<Boolean>(dataStore.keys.oldLeangains)
            .flowOn(Dispatchers.IO)
            .first()

        // The old Leangains flag always pins Leangains; otherwise the stored variant decides.
        val planVariant: FastingPlanType = if (oldLeangains) {
            FastingPlanType.LEANGAINS
        } else {
            // For example, variant 2 with the old flag false gives LEANGAINS_PLUS, while 0, 3 or
            // any other unmapped value gives SKIP_BREAKFAST.
            when (variant) {
                1 -> FastingPlanType.LEANGAINS
                2 -> FastingPlanType.LEANGAINS_PLUS
                else -> FastingPlanType.SKIP_BREAKFAST
            }
        }

        // Exactly one of Leangains, Skip Breakfast and Leangains Plus is built with recommended set,
        // since planVariant holds just one of those three.
        return listOf(
            EasyStartFastingPlan(
                fastingSpec = presetFastingSpecFactory.getFastingSpec(FastingPlanType.EASY_START),
                planRepository = planRepository,
            ),
            LeangainsFastingPlan(
                fastingSpec = presetFastingSpecFactory.getFastingSpec(FastingPlanType.LEANGAINS),
                planRepository = planRepository,
                recommended = planVariant == FastingPlanType.LEANGAINS
            ),
            ManualFastingPlan(
                fastingSpec = presetFastingSpecFactory.getFastingSpec(FastingPlanType.MANUAL),
                planRepository = planRepository,
            ),
            SkipBreakfastPlan(
                fastingSpec = presetFastingSpecFactory.getFastingSpec(FastingPlanType.SKIP_BREAKFAST),
                planRepository = planRepository,
                recommended = planVariant == FastingPlanType.SKIP_BREAKFAST
            ),
            LeangainsPlusFastingPlan(
                fastingSpec = presetFastingSpecFactory.getFastingSpec(FastingPlanType.LEANGAINS_PLUS),
                planRepository = planRepository,
                recommended = planVariant == FastingPlanType.LEANGAINS_PLUS
            ),
            WarriorPlan(
                fastingSpec = presetFastingSpecFactory.getFastingSpec(FastingPlanType.WARRIOR),
                planRepository = planRepository,
            ),
            DailyFastingPlan(
                fastingSpec = presetFastingSpecFactory.getFastingSpec(FastingPlanType.DAILY),
                planRepository = planRepository,
            ),
            FlexibleLightFastingPlan(
                fastingSpec = presetFastingSpecFactory.getFastingSpec(FastingPlanType.FLEXIBLE_LIGHT),
                planRepository = planRepository,
                dataStore = dataStore
            ),
            FlexibleAdvancedFastingPlan(
                fastingSpec = presetFastingSpecFactory.getFastingSpec(FastingPlanType.FLEXIBLE_ADVANCED),
                planRepository = planRepository,
                dataStore = dataStore
            ),
            FastingGoalFastingPlan(
                fastingSpec = presetFastingSpecFactory.getFastingSpec(FastingPlanType.FASTING_GOAL),
                planRepository = planRepository,
            ),
            OmadPlan(
                fastingSpec = presetFastingSpecFactory.getFastingSpec(FastingPlanType.OMAD),
                planRepository = planRepository,
            ),
        )
    }
}
