/*
 * Records in the data store that the notes tutorial was shown.
 */
package app.dashboard.ui

suspend fun DashboardViewModel.setNotesTutorShowed() {
    dataStore.putValue(dataStore.keys.notesTutorShowed, value = true)
}
