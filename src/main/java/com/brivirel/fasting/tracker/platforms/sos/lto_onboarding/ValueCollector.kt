/*
 * Passes each nullable Long downstream as non-null, throwing NullPointerException when null
 * arrives.
 */
package com.brivirel.fasting.tracker.platforms.sos.lto_onboarding

import kotlinx.coroutines.flow.FlowCollector

class ValueCollector(private val collector: FlowCollector<Long>) : FlowCollector<Long?> {

    override suspend fun emit(value: Long?) {
        collector.emit(value!!)
    }
}
