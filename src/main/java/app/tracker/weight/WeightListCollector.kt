/*
 * Turns each WeightInitData into the ordered list of weight screen items and emits it downstream.
 * Null input fields get defaults, while two settings and the premium flag are read once per
 * emission through the view model's DataStore. The view model also builds the chart, summary and
 * weight items, and a BMI item is added unless it was dismissed.
 */
package app.tracker.weight

import app.tracker.weight.item.WeightData
import app.tracker.weight.item.WeightGoalData
import app.tracker.weight.item.WeightInitData
import app.tracker.weight.item.WeightLegendData
import app.tracker.weight.item.WeightTabsData
import app.tracker.weight.item.WeightScalesData
import app.tracker.weight.item.WeightBmiData
import app.tracker.weight.item.SwitchBannerData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber

class WeightListCollector(
    private val collector: FlowCollector<List<WeightData>>,
    private val flow: WeightListFlow
) : FlowCollector<WeightInitData> {
    override suspend fun emit(value: WeightInitData) {
        // Any failure other than cancellation while building the items ends in an empty list
        val items: List<WeightData> = try {
            val weights = value.list ?: emptyList()
            val goal = value.goal ?: 0f
            // A null unit counts as kilograms: null or true gives true, and only false gives
            // false.
            val unitKg = value.unitKg != false
            val stepTriple = value.stepTriple ?: Triple(0, 0, 0)
            val weightsTimeLine = value.timelineList ?: emptyList()
            val tabsPosition = value.tabPosition ?: 0
            val heightCM = value.height ?: 0f
            // This is the weight of the entry with the latest timeMeasure, or 0f when there are no
            // entries.
            val currentWeight = weights.maxByOrNull { it.timeMeasure }?.weightKg ?: 0f

            val viewModel = flow.viewModel

            val bmiDismissedKey = viewModel.dataStore.keys.bmiDismissed
            Timber.d("Reading ${bmiDismissedKey.key.name} from DataStore")
            // first() takes one snapshot of the stored value and stops collecting, and flowOn
            // moves the DataStore read onto the IO dispatcher.
            val bmiDismissed = NonNullFlow(
                PreferenceValueFlow(viewModel.dataStore.dataStore.data, bmiDismissedKey)
            ).flowOn(Dispatchers.IO).first()

            val unitKgKey = viewModel.dataStore.keys.heightUnitCm
            Timber.d("Reading ${unitKgKey.key.name} from DataStore")
            // A null from SettingFlow, meaning no Boolean was found, makes BooleanFilterFlow
            // throw, and the catch below then yields an empty list.
            val unitKgFlow = BooleanFilterFlow(
                SettingFlow(viewModel.dataStore.dataStore.data, unitKgKey)
            ).flowOn(Dispatchers.IO).first()

            // Insertion order is display order: goal, tabs, chart, legend, banner, summary, then the
            // weight items.
            val dataList = mutableListOf<WeightData>().apply {
                addAll(
                    listOf(
                        WeightGoalData(
                            currentWeight,
                            goal,
                            heightCM,
                            unitKgFlow,
                            unitKg,
                            isPremium = viewModel.dataStore.get(viewModel.dataStore.keys.premium).first()
                        )
                    )
                )
                addAll(listOf(WeightTabsData(tabsPosition, unitKg)))
                addAll(
                    viewModel.buildChartItems(
                        weights,
                        weightsTimeLine,
                        currentWeight,
                        goal,
                        unitKg,
                        stepTriple.first,
                        stepTriple.second,
                        stepTriple.third,
                        tabsPosition
                    )
                )
                addAll(listOf(WeightLegendData(unitKg)))
                addAll(listOf(SwitchBannerData(unitKg)))
                addAll(viewModel.toWeightSummaryScales(weights, unitKg))
                addAll(viewModel.toWeightItems(weights, unitKg))
            }

            if (bmiDismissed.not()) {
                // The BMI item goes just before the first WeightScalesData. With none present the
                // index is -1, add throws, and the catch yields an empty list.
                val index = dataList.indexOfFirst { it is WeightScalesData }
                dataList.add(index, WeightBmiData(currentWeight, heightCM))
            }
            dataList
        } catch (e: Exception) {
            // Cancellation must propagate, otherwise this coroutine would carry on and emit after
            // being cancelled.
            if (e is CancellationException) throw e
            Timber.e(e, "Failed to build weight items")
            emptyList()
        }
        // Emitting outside the try means failures in the downstream collector are not replaced by
        // an empty list.
        collector.emit(items)
    }
}
