/*
 * Narrows Flow<Long?> to Flow<Long> through ValueCollector; collection fails at the first null
 * value.
 */
package com.brivirel.fasting.tracker.platforms.sos.lto_onboarding

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ValueFlow(private val flow: Flow<Long?>) : Flow<Long> {

    override suspend fun collect(collector: FlowCollector<Long>) {
        flow.collect(ValueCollector(collector))
    }
}
