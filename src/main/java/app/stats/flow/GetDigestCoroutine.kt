/*
 * Builds a DigestStats snapshot for a date range and passes it to a callback on the main thread.
 * invoke derives an earlier comparison period from the two dates and runs each repository query on
 * the database dispatcher, one after another. It then reads two boolean preferences through a
 * wrapper chain: a Preferences flow is mapped to Boolean? according to the kind of key, unwrapped
 * to Boolean, and only the first value is taken. The plan comes from fastingManager and must be
 * set before invoke is called.
 */
package app.stats.flow

import androidx.datastore.preferences.core.Preferences
import app.data.preferences.PreferenceKey
import app.data.DbDispatchers
import app.date.range.DateHelper
import com.brivirel.fasting.data.model.DigestStats
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDate
import timber.log.Timber

/**
 * Holds the period bounds and the callback; each invoke call re-runs every query and delivers one
 * new digest.
 */
class GetDigestCoroutine(
    private val viewModel: StatsViewModel,
    private val startDate: LocalDate,
    private val endDate: LocalDate,
    private val callback: (DigestStats) -> Unit,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Previous period: shifted back by the current period's length plus one day
        val dayDifference =
            DateHelper.dateToMillis(startDate) - DateHelper.dateToMillis(endDate)
        // With endDate on day 3 and startDate on day 10, dayDifference is seven days, so
        // previousStartDate is day 3 minus 7 minus 1, day -5, and previousEndDate is day 10 minus
        // 7 minus 1, day 2, the day before endDate.
        val previousStartDate = DateHelper.millisToDate(
            DateHelper.dateToMillis(endDate) - dayDifference
        ).minusDays(1)

        val previousEndDate = DateHelper.millisToDate(
            DateHelper.dateToMillis(startDate) - dayDifference
        ).minusDays(1)

        // Current-period queries pass endDate first and startDate second, while the previous
        // period goes to the Exact variants with start before end; each withContext suspends until
        // its query returns.
        val windowStats = withContext(DbDispatchers.getDispatcher()) {
            viewModel.windowRepository.getWindowStats(endDate, startDate)
        }

        val previousWindowStats = withContext(DbDispatchers.getDispatcher()) {
            viewModel.windowRepository.getWindowStatsExact(
                previousStartDate,
                previousEndDate
            )
        }

        // The !! throws NullPointerException when no plan is set, after the queries above have
        // already run, so nothing reaches the callback.
        val plan = viewModel.fastingManager.currentPlan!!

        val weightDifference = withContext(DbDispatchers.getDispatcher()) {
            viewModel.weightRepository.getWeightDiffForPeriod(endDate, startDate)
        }

        val waterAverage = withContext(DbDispatchers.getDispatcher()) {
            viewModel.waterRepository.getWaterAverage(endDate, startDate)
        }

        val previousWaterAverage = withContext(DbDispatchers.getDispatcher()) {
            viewModel.waterRepository.getWaterAverageExact(previousStartDate, previousEndDate)
        }

        // The value stored under waterUnitMl becomes unitMl in the digest.
        val digestVisibleKey = viewModel.dataStore.keys.waterUnitMl
        Timber.d("Reading ${digestVisibleKey.key.name} from DataStore")
        val isDigestVisible = NonNullDataFlow(
            PreferenceFlow(viewModel.dataStore.dataStore.data, digestVisibleKey)
        ).flowOn(Dispatchers.IO).first()

        val fastingStatEnabledKey = viewModel.dataStore.keys.weightUnitKg
        Timber.d("Reading ${fastingStatEnabledKey.key.name} from DataStore")
        // Same chain as above but through SettingFlow; the weightUnitKg value becomes unitKg.
        val isFastingStatEnabled = NonNullSettingFlow(
            SettingFlow(viewModel.dataStore.dataStore.data, fastingStatEnabledKey)
        ).flowOn(Dispatchers.IO).first()

        val digestStats = DigestStats(
            windowStats = windowStats,
            prevWindowStats = previousWindowStats,
            currentPlan = plan,
            weightDiff = weightDifference,
            avgWater = waterAverage,
            avgWaterPrev = previousWaterAverage,
            unitMl = isDigestVisible,
            unitKg = isFastingStatEnabled
        )
        // invoke returns once this launch is queued, without waiting for it; if coroutineScope is
        // cancelled first, the callback does not run.
        coroutineScope.launch(Dispatchers.Main) {
            callback(digestStats)
        }
    }

    /**
     * Maps every Preferences snapshot to the Boolean? held under preferenceKey, emitting once per
     * snapshot.
     */
    private class PreferenceFlow(
        private val dataStore: Flow<Preferences>,
        private val preferenceKey: PreferenceKey<*>,
    ) :
        Flow<Boolean?> {

        override suspend fun collect(collector: FlowCollector<Boolean?>) {
            dataStore.collect(PreferenceFlowCollector(collector, preferenceKey))
        }

        class PreferenceFlowCollector(
            private val collector: FlowCollector<Boolean?>,
            private val preferenceKey: PreferenceKey<*>,
        ) : FlowCollector<Preferences> {

            /**
             * Subclassing TypeToken keeps the Boolean type available at runtime, so Gson parses to
             * it.
             */
            class BooleanTypeToken : TypeToken<Boolean>()

            override suspend fun emit(value: Preferences) {
                /**
                 * GenericKey reads its key or its default directly. StringKey parses the stored
                 * text as JSON into a Boolean, using the default when the entry is absent or
                 * parsing throws IllegalStateException. StringSetKey yields the stored set or its
                 * default set.
                 */
                val baseValue = when (preferenceKey) {
                    is PreferenceKey.GenericKey<*> -> value[preferenceKey.key] ?: preferenceKey.defaultValue
                    is PreferenceKey.StringKey<*> -> {
                        try {
                            value[preferenceKey.key2]?.let {
                                Gson().fromJson<Any>(it, BooleanTypeToken().type)
                            } ?: preferenceKey.defaultValue
                        } catch (e: IllegalStateException) {
                            preferenceKey.defaultValue
                        }
                    }
                    is PreferenceKey.StringSetKey -> (value[preferenceKey.key3]
                        ?: preferenceKey.defaultValue3)
                }
                /**
                 * as? turns any non-Boolean value, such as a string set, into null rather than
                 * throwing.
                 */
                collector.emit(baseValue as? Boolean)
            }
        }
    }

    /**
     * Narrows Boolean? to Boolean by asserting that each value is non-null.
     */
    private class NonNullDataFlow(
        private val dataStore: Flow<Boolean?>,
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            dataStore.collect(NonNullDataFlowCollector(collector))
        }

        class NonNullDataFlowCollector(private val collector: FlowCollector<Boolean>) :
            FlowCollector<Boolean?> {
            override suspend fun emit(value: Boolean?) {
                // A null here, from a missing or non-Boolean value, throws NullPointerException,
                // and the first() call in invoke fails with it.
                collector.emit(value!!)
            }
        }
    }

    /**
     * Same mapping as PreferenceFlow, used for the second key.
     */
    private class SettingFlow(
        private val dataStore: Flow<Preferences>,
        private val preferenceKey: PreferenceKey<*>,
    ) :
        Flow<Boolean?> {

        override suspend fun collect(collector: FlowCollector<Boolean?>) {
            dataStore.collect(SettingFlowCollector(collector, preferenceKey))
        }

        class SettingFlowCollector(
            private val collector: FlowCollector<Boolean?>,
            private val preferenceKey: PreferenceKey<*>,
        ) : FlowCollector<Preferences> {

            class SettingBooleanTypeToken : TypeToken<Boolean>()

            override suspend fun emit(value: Preferences) {
                val baseValue = when (preferenceKey) {
                    is PreferenceKey.GenericKey<*> -> value[preferenceKey.key] ?: preferenceKey.defaultValue
                    is PreferenceKey.StringKey<*> -> {
                        try {
                            value[preferenceKey.key2]?.let {
                                Gson().fromJson<Any>(it, SettingBooleanTypeToken().type)
                            } ?: preferenceKey.defaultValue
                        } catch (e: IllegalStateException) {
                            preferenceKey.defaultValue
                        }
                    }
                    is PreferenceKey.StringSetKey -> (value[preferenceKey.key3]
                        ?: preferenceKey.defaultValue3)
                }
                collector.emit(baseValue as? Boolean)
            }
        }
    }

    private class NonNullSettingFlow(
        private val dataStore: Flow<Boolean?>,
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            dataStore.collect(NonNullSettingFlowCollector(collector))
        }

        class NonNullSettingFlowCollector(private val collector: FlowCollector<Boolean>) :
            FlowCollector<Boolean?> {
            override suspend fun emit(value: Boolean?) {
                // Same as NonNullDataFlowCollector: a null value throws NullPointerException.
                collector.emit(value!!)
            }
        }
    }
}
