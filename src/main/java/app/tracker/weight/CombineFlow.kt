package app.tracker.weight

import app.tracker.weight.item.WeightInitData
import com.brivirel.fasting.data.model.entity.WeightEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform

class CombineFlow(
    private val flows: Array<Flow<Any?>>,
) : Flow<WeightInitData> {

    override suspend fun collect(collector: FlowCollector<WeightInitData>) {
        // Flows must be ordered: history, preview weight, temporary weight, selection, entries,
        // axis range, count, or the casts throw. Emits only after every flow has emitted once.
        combineTransform(*flows) {
            emit(WeightInitData(
                history = it[0] as List<WeightEntity>,
                temporaryWeight = (it[2] as Number).toFloat(),
                isSelected = it[3] as Boolean,
                xAxisRange = it[5] as Pair<Float, Float>,
                weightEntries = it[4] as List<WeightUiEntry>,
                entriesCountWithoutClear = (it[6] as Number).toInt(),
                selectedWeightInPreView = (it[1] as Number).toFloat()))
        }.collect(collector)
    }
}
