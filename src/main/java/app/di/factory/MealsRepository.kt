package app.di.factory

import app.data.preferences.PreferenceStore
import app.data.repository.WeightRepository
import com.brivirel.fasting.data.model.FastingPlan
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn

class MealsRepository(
    private val weightRepository: WeightRepository,
    private val dataStore: PreferenceStore,
    private val mealsConstructor: MealsConstructor
){
    /**
     * Returns a [Flow] of [MealConstructor] data for [fastingPlan], rebuilt whenever the
     * custom meals setting or the latest weight changes.
     */
    fun getMealsFlow(fastingPlan: FastingPlan): Flow<MealsState> {
        // A change to this setting rebuilds the meals.
        val customMealsEnabledFlow = dataStore.observe { it.customMealsEnabled }

        val latestWeightFlow = weightRepository.getLatestWeightFlow()

        // Nothing is emitted until both flows have emitted once. A null weight is passed as 0.0
        // kg. burnedCalories is read once per rebuild with first(), so a change to it alone does
        // not re-emit. flowOn moves that read and both upstream flows onto IO.
        return combine(
            customMealsEnabledFlow,
            latestWeightFlow
        ) { customMealsEnabled, weight ->
            customMealsEnabled to weight
        }.flatMapMerge { (customMealsEnabled, weight) ->
            flowOf(
                MealConstructor(
                    weight?.weightKg?.toDouble() ?: 0.0,
                    dataStore.get { it.burnedCalories }.first(),
                    fastingPlan,
                    customMealsEnabled,
                    null
                )
            )
        }.flowOn(Dispatchers.IO)
    }

}
