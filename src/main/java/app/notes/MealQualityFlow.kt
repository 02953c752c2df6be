/*
 * Turns each list of notes from the source flow into a MealQuality that holds meal-type shares for
 * one date. Collecting this flow collects the source and wraps the downstream collector in
 * MealQualityCollector, which computes the shares for each list and emits them.
 */
package app.notes

import app.notes.model.MealQuality
import com.brivirel.fasting.data.model.entity.NoteComposite
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.threeten.bp.LocalDate

class MealQualityFlow(private val flow: Flow<List<NoteComposite>>,
    private val date: LocalDate) : Flow<MealQuality> {

	override suspend fun collect(collector: FlowCollector<MealQuality>) {
		flow.collect(MealQualityCollector(collector, this))
	}

	class MealQualityCollector(private val collector: FlowCollector<MealQuality>,
	    private val parent: MealQualityFlow) : FlowCollector<List<NoteComposite>> {

		override suspend fun emit(value: List<NoteComposite>) {
			// Share of each meal type (401, 402, 403) among notes that have a meal type set
			val sum = value.filter { it.noteEntity.mealsTypeId > 0 }.count().toFloat()
			val healthy = value.filter { it.noteEntity.mealsTypeId == 401 }.count()
			val mixed = value.filter { it.noteEntity.mealsTypeId == 402 }.count()
			val unhealthy = value.filter { it.noteEntity.mealsTypeId == 403 }.count()
			// With no typed notes, all shares are zero instead of the NaN that 0/0F would give.
			// For example, types 401, 401, 402 and 403 give a sum of 4 and shares of 0.5, 0.25 and
			// 0.25. Any other positive id counts only toward the sum.
			val mealQuality = if (sum == 0F) {
				MealQuality(0f, 0f, 0f, parent.date)
			} else {
				MealQuality(healthy / sum, mixed / sum, unhealthy / sum, parent.date)
			}
			collector.emit(mealQuality)
		}
	}
}
