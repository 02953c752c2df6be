/*
 * Fixed list of fasting stages, ordered by hours fasted. Each entry holds its hour range and the
 * resources for its animation, color, interval label, name, description and image. Each entry's
 * startHour equals the previous entry's pluralsHour, so the ranges run without gaps from 0 to 168
 * hours. FastingPeriods relies on this declaration order through periodsReversed to pick the stage
 * for an elapsed time.
 */
package app.dashboard.bubble

import android.content.res.Resources
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import com.dailyburn.fasting.tracker.R

/**
 * Resource IDs must point to resources of the annotated kind.
 */
enum class FastingPeriod(
    @RawRes val animationResId: Int,

    val startHour: Float,
    val pluralsHour: Float,
    @ColorRes val colorResId: Int,
    @StringRes val intervalResId: Int,

    @StringRes val nameResId: Int,
    @StringRes val descriptionResId: Int,

    @DrawableRes val imageResId: Int
) {
    /**
     * First stage, also used as the fallback when no other stage matches.
     */
    H0_4o5(
        R.raw.fasting0_4dot5h, 0.0f, 4.5f, R.color.fasting0_4o5h, R.string.h0_4o5, R.string.h0_4o5_title,
        R.string.h0_4o5_descr, R.drawable.image_0_4o5h
    ),
    H4o5_7o5(
        R.raw.fasting4dot5_7dot5h, 4.5f, 7.5f, R.color.fasting4o5_7o5h, R.string.h4o5_7o5, R.string.h4o5_7o5_title,
        R.string.h4o5_7o5_descr, R.drawable.image_4o5_7o5h
    ),
    H7o5_12(
        R.raw.fasting7dot5_12h, 7.5f, 12.0f, R.color.fasting7o5_12h, R.string.h7o5_12, R.string.h7o5_12_title,
        R.string.h7o5_12_descr, R.drawable.image_7o5_12h
    ),
    H12_13(
        R.raw.fasting12_13h, 12.0f, 13.0f, R.color.fasting12_13h, R.string.h12_13, R.string.h12_13_title,
        R.string.h12_13_descr, R.drawable.image_12_13h
    ),
    H13_24(
        R.raw.fasting13_24h, 13.0f, 24.0f, R.color.fasting13_24h, R.string.h13_24, R.string.h13_24_title,
        R.string.h13_24_descr, R.drawable.image_13_24h
    ),
    H24_36(
        R.raw.fasting24_36h, 24.0f, 36.0f, R.color.fasting24_36h, R.string.h24_36, R.string.h24_36_title,
        R.string.h24_36_descr, R.drawable.image_24_36h
    ),
    H36_48(
        R.raw.fasting36_48h, 36.0f, 48.0f, R.color.fasting36_48h, R.string.h36_48, R.string.h36_48_title,
        R.string.h36_48_descr, R.drawable.image_36_48h
    ),
    H48_56(
        R.raw.fasting_48_56h, 48.0f, 56.0f, R.color.fasting48_56h, R.string.h48_56, R.string.h48_56_title,
        R.string.h48_56_descr, R.drawable.image_48_56h
    ),
    H56_72(
        R.raw.fasting56_72h, 56.0f, 72.0f, R.color.fasting56_72h, R.string.h56_72, R.string.h56_72_title,
        R.string.h56_72_descr, R.drawable.image_56_72h
    ),
    H72_96(
        R.raw.fasting72_96h, 72.0f, 96.0f, R.color.fasting72_96h, R.string.h72_96, R.string.h72_96_title,
        R.string.h72_96_descr, R.drawable.image_72_96h
    ),
    H96_120(
        R.raw.fasting96_120h, 96.0f, 120.0f, R.color.fasting96_120h, R.string.h96_120, R.string.h96_120_title,
        R.string.h96_120_descr, R.drawable.image_96_120h
    ),
    /**
     * Last stage. FastingPeriods maps any duration of 120 hours or more here, including times past
     * 168.
     */
    H120_168(
        R.raw.fasting120_168h, 120.0f, 168.0f, R.color.fasting120_168h, R.string.h120_168, R.string.h120_168_title,
        R.string.h120_168_descr, R.drawable.image_120_168h
    );

    companion object {

        // Latest period first, so the first one starting before a given hour is the current one.
        val periodsReversed = values().reversed()

    }

    /**
     * Builds the interval text in one of two ways. When full is true, the interval string goes
     * into the n_hours plural chosen by pluralsHour truncated to an Int; for H4o5_7o5 that
     * quantity is 7. Otherwise the hours string is appended directly to the interval.
     */
    fun getFormattedInterval(resources: Resources, full: Boolean): String {
        val formattedInterval = getInterval(resources)

        return if (full) {
            String.format(
                resources.getQuantityString(
                    R.plurals.n_hours,
                    pluralsHour.toInt()
                ), formattedInterval
            )
        } else {
            formattedInterval + resources.getString(R.string.hours)
        }
    }

    /**
     * Returns the localized label for this stage's hour range.
     */
    fun getInterval(resources: Resources): String {
        return resources.getString(intervalResId)
    }
}
