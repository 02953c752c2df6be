/*
 * Suspends while calling markShowDateCoroutine on the view model's wdManager.
 */
package app.stats.flow

class MarkWeeklyDigestShowed(private val vm: StatsViewModel) {
    suspend fun markShowed() {
        vm.wdManager.markShowDateCoroutine()
    }
}
