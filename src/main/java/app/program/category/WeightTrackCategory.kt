/*
 * Defines the leveled weight track category as a singleton. It reports group 10 and its name
 * resource, and offers three weekly level challenges lasting 7, 14 and 30 days. A style object
 * maps its active and inactive states to color and drawable resources.
 */
package app.program.category

import app.challenge.model.Challenge
import app.challenge.model.ChallengeDuration
import app.challenge.model.WeeklyLevelChallenge
import com.dailyburn.fasting.tracker.R
import java.util.concurrent.TimeUnit

object WeightTrackCategory : Category {

    override val groupId = 10

    override val type: CategoryType
        get() = CategoryType.LEVELED

    override val nameRes: Int = R.string.weight_track

    /**
     * The list is built anew on every read, so callers get fresh challenge instances. Each entry
     * passes 10, the same number as groupId, and only the 30-day entry adds the trailing true.
     */
    override val items: List<Challenge>
        get() = listOf(
            WeeklyLevelChallenge("We 7d", R.string.we_7d_name, R.string.we_7d_descr, ChallengeDuration(7, TimeUnit.DAYS), 10, 1),
            WeeklyLevelChallenge("We 14d", R.string.we_14d_name, R.string.we_14d_descr, ChallengeDuration(14, TimeUnit.DAYS), 10, 2),
            WeeklyLevelChallenge("We 30d", R.string.we_30d_name, R.string.we_30d_descr, ChallengeDuration(30, TimeUnit.DAYS), 10, 3, true)
        )

    override val data get() = WeightTrackColors()

    class WeightTrackColors : Category.CategoryStyle {

        override val inactiveColor get() = R.color.weight_track_inactive

        override val activeColor get() = R.color.weight_track_active

        override val iconInactiveColor get() = R.color.weight_track_icon_inactive

        override val iconRes get() = R.drawable.ic_weight_track

        override val iconActiveColor get() = R.color.weight_track_icon_active

        override val icon get() = 2131231067

    }
}
