/*
 * Gives non-null Ints from a nullable flow through the second collector; a null item throws while
 * collecting.
 */
package app.fasting.onboarding

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OnBoardingIntFlowSecond(private val flow: Flow<Int?>) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(OnBoardingIntCollectorSecond(collector))
    }
}
