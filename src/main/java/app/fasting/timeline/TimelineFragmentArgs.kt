/*
 * Carries the timeline screen's navigation arguments: a required fastingPeriod string and an
 * optional saveFeastingPeriod flag that defaults to false. fromBundle rebuilds them from a Bundle,
 * and equals, hashCode and toString all treat exactly these two fields as the value.
 */
package app.fasting.timeline

import android.os.Bundle
import androidx.navigation.NavArgs

class TimelineFragmentArgs(
    val fastingPeriod: String,
    val saveFeastingPeriod: Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TimelineFragmentArgs {
            bundle.classLoader = TimelineFragmentArgs::class.java.classLoader
            val fastingPeriod: String
            // A missing key and a key mapped to null both end in IllegalArgumentException, each
            // with its own message.
            if (bundle.containsKey("fastingPeriod")) {
                fastingPeriod = bundle.getString("fastingPeriod")
                    ?: throw IllegalArgumentException("Argument \"fastingPeriod\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"fastingPeriod\" is missing and does not have an android:defaultValue")
            }
            // An absent key yields false, the same as the constructor default.
            val saveFeastingPeriod: Boolean = if (bundle.containsKey("saveFeastingPeriod")) {
                bundle.getBoolean("saveFeastingPeriod")
            } else {
                false
            }
            return TimelineFragmentArgs(fastingPeriod, saveFeastingPeriod)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other is TimelineFragmentArgs) {
            if (this.fastingPeriod != other.fastingPeriod) {
                return false
            } else if (this.saveFeastingPeriod != other.saveFeastingPeriod) {
                return false
            }
            return true
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        // The string hash is multiplied by 31, then 1 is added when the flag is true, so two args
        // that differ only in the flag have hashes exactly 1 apart.
        return 31 * this.fastingPeriod.hashCode() + if (this.saveFeastingPeriod) 1 else 0
    }

    override fun toString(): String {
        return "FastingTimelineFragmentArgs(fastingPeriod=" + this.fastingPeriod + ", saveFeastingPeriod=" + this.saveFeastingPeriod + ")"
    }
}
