/*
 * Defines the body-status options as singletons, each pairing a numeric code with a label string
 * resource. Note matches its stored body-status ids against ALL to build its display items.
 */
package app.fasting.journal.model

import com.dailyburn.fasting.tracker.R

sealed class BodyStatus(code: Int, val labelRes: Int) : CodedItem(code) {

    /**
     * Codes run 201 to 210. This keeps them apart from Mood's 101-107, MealsCount's 301-304 and
     * MealType's 401-403.
     */
    object FineStatus : BodyStatus(201, R.string.body_status_fine)
    object HungryStatus : BodyStatus(202, R.string.body_status_hungry)
    object HeadacheStatus : BodyStatus(203, R.string.body_status_headache)
    object DizzyStatus : BodyStatus(204, R.string.body_status_dizzy)
    object InsomniaStatus : BodyStatus(205, R.string.body_status_insomnia)
    object NauseaStatus : BodyStatus(206, R.string.body_status_nausea)
    object SatiatedStatus : BodyStatus(207, R.string.body_status_satiated)
    object IndigestionStatus : BodyStatus(208, R.string.body_status_indigestion)
    object FatigueStatus : BodyStatus(209, R.string.body_status_fatigue)
    object WeaknessStatus : BodyStatus(210, R.string.body_status_weakness)

    companion object {
        /**
         * This order, not the order of the stored codes, decides the order in which Note lists
         * matching body statuses.
         */
        val ALL = listOf(
            FineStatus,
            HungryStatus,
            HeadacheStatus,
            DizzyStatus,
            InsomniaStatus,
            NauseaStatus,
            SatiatedStatus,
            IndigestionStatus,
            FatigueStatus,
            WeaknessStatus
        )
    }
}
