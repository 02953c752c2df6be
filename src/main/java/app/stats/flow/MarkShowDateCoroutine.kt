/*
 * Records today as the weekly digest show date, reading the stored value first and writing only
 * when it differs.
 */
package app.stats.flow

import app.date.range.DateHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber

suspend fun WeeklyDigestManager.markShowDateCoroutine() {
    val date = DateHelper.dateToMillis(today)
    val key = dataStore.keys.weeklyDigestShowDate
    Timber.d("Reading ${key.key.name} from DataStore")
    // first() takes the current stored value; it throws if that value is missing or not a Long.
    val oldDate = NonNullValueFlow(PreferenceFlow(dataStore.dataStore.data, key))
        .flowOn(Dispatchers.IO)
        .first()
    if (oldDate != date) {
        dataStore.putValue(dataStore.keys.weeklyDigestShowDate, date)
    }
}
