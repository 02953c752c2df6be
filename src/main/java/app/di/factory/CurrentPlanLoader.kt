/*
 * Stores the current fasting plan as two preference entries, its spec as JSON and its type name,
 * and rebuilds a plan from both through the plan provider.
 */
package app.di.factory

import app.data.preferences.PreferenceStore
import com.brivirel.fasting.data.model.FastingPlan
import com.brivirel.fasting.data.model.FastingPlanType
import com.brivirel.fasting.data.model.FastingSpec
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn

class CurrentPlanLoader(private val dataStore: PreferenceStore,
                        private val gson: Gson,
                        private val planProvider: PlanProvider) {
    suspend fun load() : FastingPlan? {
        // Only the first value each preference flow emits is read, and the upstream work runs on
        // the IO dispatcher.
        val specFlow = dataStore.get(dataStore.keys.currentPlanSpec)
            .flowOn(Dispatchers.IO)
        val ss = specFlow.first()
        val typeFlow = dataStore.get(dataStore.keys.currentPlanType)
            .flowOn(Dispatchers.IO)
        val t = typeFlow.first()

        // A plan can only be restored when both its type and its spec were stored
        if(t.isNullOrBlank() || ss.isNullOrBlank()) {
            return null
        }

        // Malformed stored JSON makes Gson throw here instead of returning null.
        val spec = gson.fromJson(ss, FastingSpec::class.java)
        val type = gson.fromJson(t, FastingPlanType::class.java)
        return planProvider.constructPlanFrom(type, spec)
    }

    /**
     * Spec and type are written in two separate puts, and load needs both to be non-blank.
     */
    suspend fun save(fastingPlan: FastingPlan) {
        dataStore.putValue(dataStore.keys.currentPlanSpec, gson.toJson(fastingPlan.fastingSpec))
        dataStore.putValue(dataStore.keys.currentPlanType, fastingPlan.fastingPlanType.name)
    }
}
