package app.data.repository

import com.brivirel.fasting.data.model.TimelineDayComposite

class ConcatTimelineDaysLambda(
    private val repository: TimelineRepository,
    private val composites: List<TimelineDayComposite>
) {

    /**
     * Merges the one or more TimelineDays into a single object. The first TimelineDay is the one that will be kept.

    The rest of the TimelineDays will be deleted and any objects that were associated with
    them will be updated to the TimelineDay that was kept.
     */
    suspend operator fun invoke() {
        // Throws on an empty list. The first composite's day is the one that survives.
        val keptId = composites.first().timelineDay.id
        // Index 0 is skipped, so only the other composites are merged and deleted.
        for ((i, deletion) in composites.withIndex()) {
            if (i != 0) {
                for (note in deletion.notes) {
                    // Children are repointed before their day is deleted, so none still points at
                    // it when it is removed.
                    repository.notesDao.updateNote(note.copy(timelineDayId = keptId))
                }
                for (window in deletion.windows) {
                    repository.windowDao.updateWindow(window.copy(timelineDayId = keptId))
                }
                for (weight in deletion.weights) {
                    repository.weightDao.updateWeight(weight.copy(timelineDayId = keptId))
                }
                repository.dao.deleteTimeline(deletion.timelineDay)
            }
        }
    }
}
