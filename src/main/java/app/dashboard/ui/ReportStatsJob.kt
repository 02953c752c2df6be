/*
 * Asks the view model's water goal reporter to report every missed day.
 */
package app.dashboard.ui

suspend inline fun ReportStatsJob(viewModel: DashboardViewModel) {
        viewModel.waterGoalReporter.reportForAllMissedDays()
}
