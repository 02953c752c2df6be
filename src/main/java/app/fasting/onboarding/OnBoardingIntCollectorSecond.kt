package app.fasting.onboarding

import kotlinx.coroutines.flow.FlowCollector

/** Passes each value on, failing on a missing one. */
internal class OnBoardingIntCollectorSecond(private val collector: FlowCollector<Int>) : FlowCollector<Int?> {

    override suspend fun emit(value: Int?) {
        // A null value throws NullPointerException here and stops the collection.
        collector.emit(value!!)
    }
}
