/*
 * Models each dashboard row as a sealed subtype whose id feeds
 * DashboardDiffCallback.areItemsTheSame: fixed sections use constant negative ids, and notes use
 * their own note id.
 */
package app.dashboard.adapter

import app.challenge.model.Challenge
import com.brivirel.fasting.data.model.FastingPlan
import com.brivirel.fasting.data.model.entity.WindowEntity

sealed class DashboardItem(val id: Long) {

    /**
     * shouldShowPlanPickerPopup is the only var here and takes part in neither equals nor
     * hashCode.
     */
    class Dashboard(
        val fastingPlan: FastingPlan,
        val currentWindow: WindowEntity,
        val status: String,
        val shouldShowBanner: Boolean,
        var shouldShowPlanPickerPopup: Boolean = false
    ) : DashboardItem(PLAN_ITEM) {

        /**
         * Equality and hash depend only on currentWindow, so two Dashboards with a different plan
         * or status still compare equal. The exact-class check rejects anything else.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != Dashboard::class.java) return false
            val otherDashboard = other as Dashboard

            return currentWindow == otherDashboard.currentWindow
        }

        override fun hashCode(): Int {
            return currentWindow.hashCode()
        }
    }

    class Note(val noteId: Long, val note: app.fasting.journal.model.Note) : DashboardItem(noteId)
    class Placeholder : DashboardItem(PLACEHOLDER)
    class RecentFasts(val recentFasts: List<WindowEntity>) : DashboardItem(RECENT_FASTS_ITEM)
    class Fasting(val fastingCurrent: Boolean) : DashboardItem(FASTING_ITEM)
    class Water(
        val cups: Int,
        val useCups: Boolean,
        val goal: Int,
        val fastingNow: Boolean = true,
        val unitMl: Boolean = true,
        val notificationsEnabled: Boolean = true
    ) : DashboardItem(WATER_ITEM)

    sealed class ChallengeItem(id: Long) : DashboardItem(id)
    class FirstChallenge(val isFirstChallenge: Boolean) : ChallengeItem(FIRST_CHALLENGE) {
    }

    /**
     * ChallengeDetails and ChallengeInfo share CHALLENGE_DETAILS, so DiffUtil sees one swapped for
     * the other as the same row changing.
     */
    class ChallengeDetails(val challenge: Challenge) : ChallengeItem(CHALLENGE_DETAILS)
    class ChallengeInfo(val challenge: Challenge, val showTutorAnim: Boolean) : ChallengeItem(CHALLENGE_DETAILS)

    companion object {
        private const val RECENT_FASTS_ITEM = -3L
        private const val FASTING_ITEM = -4L
        private const val WATER_ITEM = -5L
        private const val PLAN_ITEM = -6L
        private const val FIRST_CHALLENGE = -7L
        private const val PLACEHOLDER = -2L
        private const val CHALLENGE_DETAILS = -8L
    }
}
