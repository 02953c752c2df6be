/*
 * Stores today's date, as millis, under the digest check-date key.
 */
package app.stats.flow

import app.date.range.DateHelper

suspend fun WeeklyDigestManager.disposableStatsCoroutine() {
    dataStore.putValue(dataStore.keys.digestCheckDate, DateHelper.dateToMillis(today))
}
