package app.tracker.weight

import app.tracker.weight.item.WeightInitData
import com.brivirel.fasting.data.model.TimelineDayWindowComposite
import com.brivirel.fasting.data.model.entity.WeightEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform

class CombineFlow(
    private val flows: Array<Flow<Any?>>,
) : Flow<WeightInitData> {

    override suspend fun collect(collector: FlowCollector<WeightInitData>) {
        // Flows must be ordered: weights, height, goal, unit flag, timeline, date selection,
        // selected index, or the casts throw. Emits only after every flow has emitted once.
        combineTransform(*flows) {
            emit(WeightInitData(
                list = it[0] as List<WeightEntity>,
                goal = (it[2] as Number).toFloat(),
                unitKg = it[3] as Boolean,
                stepTriple = it[5] as Triple<Int, Int, Int>,
                timelineList = it[4] as List<TimelineDayWindowComposite>,
                tabPosition = (it[6] as Number).toInt(),
                height = (it[1] as Number).toFloat()))
        }.collect(collector)
    }
}
