package app.analytics.events.challenge

import analytics.events.AppEvent

/**
 * Triggered when user makes a task in program as "Done" or "Undone".
 * @param done True for "Done" and false for "Undone".
 */
internal class TaskDone(
    taskId: String,
    day: Int,
    programId: String,
    done: Boolean,
    source: ChallengeEvent.ChallengeSource
) : AppEvent("Task in Program " + if (done) "Done" else "Undone") {

    init {
        mData.putString("ID", taskId)
        // day is 0-based and the reported day is 1-based, e.g. day 0 is sent as "1".
        mData.putString("Day of the Program", (day + 1).toString())
        mData.putString("Program", programId)
        mData.putString("Source", source.string)
    }
}
