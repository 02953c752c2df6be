/*
 * Presents a Preferences flow as a cold Flow of nullable Long. Each collect subscribes upstream
 * and passes every snapshot to a new DataStoreLongCollector, which reads this flow's key.
 */
package com.brivirel.fasting.tracker.platforms.sos.lto_onboarding

import androidx.datastore.preferences.core.Preferences
import app.data.preferences.PreferenceKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DataStoreLongFlow(private val flow: Flow<Preferences>, val key: PreferenceKey<*>) : Flow<Long?> {

    override suspend fun collect(collector: FlowCollector<Long?>) {
        flow.collect(DataStoreLongCollector(collector, this))
    }
}
