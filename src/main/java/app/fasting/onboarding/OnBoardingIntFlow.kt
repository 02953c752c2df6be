/*
 * Turns a flow of nullable Ints into non-null Ints; a null item throws NullPointerException during
 * collection.
 */
package app.fasting.onboarding

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OnBoardingIntFlow(private val flow: Flow<Int?>) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(OnBoardingIntCollector(collector))
    }
}
