package app.di.factory

import app.data.preferences.PreferenceStore
import app.data.repository.WeightRepository
import com.brivirel.fasting.data.model.FastingPlan
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class MealsRepository(
    private val weightRepository: WeightRepository,
    private val dataStore: PreferenceStore
){
    /**
     * Returns a [Flow] of [MealConstructorCoroutine] data for [fastingPlan], rebuilt whenever the
     * premium setting or the latest weight changes.
     */
    fun getMealsFlow(fastingPlan: FastingPlan?): Flow<PlanPhases?> {
        // A change to this setting rebuilds the meals.
        val customMealsEnabledFlow = dataStore.observe(dataStore.keys.premium)

        val latestWeightFlow = weightRepository.getLatestWeightFlow()

        // Nothing is emitted until both flows have emitted once. A null weight is passed as 0.0
        // kg. The height is read once per rebuild with first(), so a change to it alone does
        // not re-emit. flowOn moves that read and both upstream flows onto IO.
        return combine(
            customMealsEnabledFlow,
            latestWeightFlow
        ) { customMealsEnabled, weight ->
            customMealsEnabled to weight
        }.flatMapLatest { (customMealsEnabled, weight) ->
            flow {
                MealConstructorCoroutine(
                    weight?.weightKg?.toDouble() ?: 0.0,
                    dataStore.get(dataStore.keys.userHeight).first(),
                    fastingPlan,
                    customMealsEnabled
                )(this)
            }
        }.flowOn(Dispatchers.IO)
    }

}
