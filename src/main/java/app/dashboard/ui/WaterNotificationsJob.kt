/*
 * Suspending job that stores the water notification preference, then enables or disables water
 * notifications so they match the stored value.
 */
package app.dashboard.ui

internal class WaterNotificationsJob(
    private val viewModel: DashboardViewModel,
    private val enabled: Boolean,
) {
    suspend operator fun invoke() {
        viewModel.dataStore.putValue(viewModel.dataStore.keys.waterNotificationEnabled, enabled)
        val notificationsManager = viewModel.notificationManager
        if (enabled) {
            notificationsManager.enableWaterNotifications()
        } else notificationsManager.disableWaterNotifications()
    }
}
