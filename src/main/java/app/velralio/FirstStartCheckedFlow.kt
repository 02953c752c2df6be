/*
 * Exposes a Flow<Int?> as Flow<Int>: collecting subscribes source through
 * FirstStartCheckedEmitter, which rejects nulls.
 */
package app.velralio

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class FirstStartCheckedFlow(public val source: Flow<Int?>) :   Flow<Int> {

	override suspend fun collect(collector: FlowCollector<Int>){
		source.collect(FirstStartCheckedEmitter(collector, this))
	}
}
