/*
 * Navigation directions out of the dashboard screen, one per outgoing action. Each data class
 * pairs a fixed action id with its arguments, and getArguments packs the properties into a new
 * Bundle under fixed string keys, which the destination must read back with the same names and
 * types. The companion factories return the plain NavDirections type, so callers never see
 * class-specific fields, and the two argument-free actions use ActionOnlyNavDirections. The
 * private constructor keeps the outer class from being instantiated.
 */
package app.dashboard.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.brivirel.fasting.tracker.platforms.analytics.events.notes.NoteSource
import com.dailyburn.fasting.tracker.R
import java.io.Serializable

class DashboardFragmentDirections private constructor() {
    /**
     * A null scrollToChallengeId is still written under its key, so the destination reads a null
     * string rather than a missing key.
     */
    data class ToChallengesAction(
        val scrollToChallengeId: String?
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_dashboardFragment_to_challengesFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("scrollToChallengeId", this.scrollToChallengeId)
                return result
            }

        override fun toString(): String =
            "ActionDashboardFragmentToChallengesFragment(scrollToChallengeId=$scrollToChallengeId)"
    }

    /**
     * Every argument has a default, so any subset can be passed; omitted ones go into the bundle
     * as false or null.
     */
    data class ToStatsAction(
        val forceShowDigestSelection: Boolean = false,
        val openWaterFrom: String? = null,
        val showWhatsNewNotes: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_dashboardFragment_to_statsFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putBoolean("forceShowDigestSelection", this.forceShowDigestSelection)
                // A null openWaterFrom is stored as a null string under its key.
                result.putString("openWaterFrom", this.openWaterFrom)
                result.putBoolean("showWhatsNewNotes", this.showWhatsNewNotes)
                return result
            }

        override fun toString(): String =
            "ActionDashboardFragmentToStatsFragment(forceShowDigestSelection=$forceShowDigestSelection, " +
                    "openWaterFrom=$openWaterFrom, showWhatsNewNotes=$showWhatsNewNotes)"
    }

    data class ToFastingTimelineAction(
        val fastingPeriod: String,
        val saveFeastingPeriod: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_dashboardFragment_to_fastingTimelineFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("fastingPeriod", this.fastingPeriod)
                result.putBoolean("saveFeastingPeriod", this.saveFeastingPeriod)
                return result
            }

        override fun toString(): String =
            "ActionDashboardFragmentToFastingTimelineFragment(fastingPeriod=$fastingPeriod, " +
                    "saveFeastingPeriod=$saveFeastingPeriod)"
    }

    /**
     * noteId and windowId default to -1 and are stored unchanged, so the destination must treat -1
     * as "none". Only from is required.
     */
    data class ToNoteAction(
        val noteId: Long = -1L,
        val windowId: Long = -1L,
        val from: NoteSource
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_dashboardFragment_to_noteFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putLong("noteId", this.noteId)
                result.putLong("windowId", this.windowId)
                // The branch depends on NoteSource's declared class, not on the value. Parcelable
                // is checked first, then Serializable, which every enum satisfies. Otherwise every
                // call to getArguments throws.
                if (Parcelable::class.java.isAssignableFrom(NoteSource::class.java)) {
                    result.putParcelable("from", this.from as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(NoteSource::class.java)) {
                    result.putSerializable("from", this.from as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        NoteSource::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }

        override fun toString(): String =
            "ActionDashboardFragmentToNoteFragment(noteId=$noteId, windowId=$windowId, from=$from)"
    }

    data class ToPlanPickerAction(
        val source: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_dashboardFragment_to_plan_picker

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("source", this.source)
                return result
            }

        override fun toString(): String = "ActionDashboardFragmentToPlanPicker(source=$source)"
    }

    data class ToSyvoVoAction(
        val windowId: Long
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_dashboardFragment_to_syvoVoFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                // This key is snake case, unlike the camelCase keys of the other actions, so the
                // destination must read exactly "window_id".
                result.putLong("window_id", this.windowId)
                return result
            }

        override fun toString(): String = "ActionDashboardFragmentToSyvoVoFragment(windowId=$windowId)"
    }

    companion object {
        fun toChallenges(scrollToChallengeId: String?): NavDirections = ToChallengesAction(scrollToChallengeId)

        fun toStats(forceShowDigestSelection: Boolean = false, openWaterFrom: String? = null, showWhatsNewNotes: Boolean = false): NavDirections =
            ToStatsAction(forceShowDigestSelection, openWaterFrom, showWhatsNewNotes)

        fun toFastingTimeline(fastingPeriod: String, saveFeastingPeriod: Boolean = false): NavDirections =
            ToFastingTimelineAction(fastingPeriod, saveFeastingPeriod)

        /**
         * from follows two defaulted parameters, so a caller that relies on the defaults must pass
         * it by name, as in toNote(from = source).
         */
        fun toNote(noteId: Long = -1L, windowId: Long = -1L, from: NoteSource): NavDirections = ToNoteAction(noteId, windowId, from)

        fun toPlanPicker(source: String): NavDirections = ToPlanPickerAction(source)

        fun toSyvoVo(windowId: Long): NavDirections = ToSyvoVoAction(windowId)

        /**
         * No arguments bundle is attached; only the action id is navigated.
         */
        fun actionDashboardFragmentToChallengeTutorialFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_dashboardFragment_to_challengeTutorialFragment)

        fun actionDashboardFragmentToSettingsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_dashboardFragment_to_settingsFragment)
    }
}
