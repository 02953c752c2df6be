/*
 * Holds the three optional navigation arguments for the stats screen and rebuilds them from a
 * Bundle. Any key missing from the bundle falls back to the same default the constructor declares.
 * Equality, hashing and the text form use all three values, so two instances read from bundles
 * with the same entries compare equal.
 */
package app.stats.flow

import android.os.Bundle
import androidx.navigation.NavArgs

class StatsFragmentArgs(
    val forceShowDigestSelection: Boolean = false,
    val openWaterFrom: String? = null,
    val showWhatsNewNotes: Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StatsFragmentArgs {
            // The loader is set before any value is read, so the bundle unparcels its contents
            // with this class's loader.
            bundle.classLoader = StatsFragmentArgs::class.java.classLoader
            val __forceShowDigestSelection: Boolean
            // An absent key gives false, matching the constructor default, so a caller may omit
            // the flag entirely.
            if (bundle.containsKey("forceShowDigestSelection")) {
                __forceShowDigestSelection = bundle.getBoolean("forceShowDigestSelection")
            } else {
                __forceShowDigestSelection = false
            }
            val __openWaterFrom : String?
            if (bundle.containsKey("openWaterFrom")) {
                // A key that is present but holds null still yields null, the same as an absent
                // key.
                __openWaterFrom = bundle.getString("openWaterFrom")
            } else {
                __openWaterFrom = null
            }
            val __showWhatsNewNotes: Boolean
            if (bundle.containsKey("showWhatsNewNotes")) {
                __showWhatsNewNotes = bundle.getBoolean("showWhatsNewNotes")
            } else {
                __showWhatsNewNotes = false
            }
            return StatsFragmentArgs(__forceShowDigestSelection, __openWaterFrom, __showWhatsNewNotes)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StatsFragmentArgs) return false

        if (forceShowDigestSelection != other.forceShowDigestSelection) return false
        if (openWaterFrom != other.openWaterFrom) return false
        if (showWhatsNewNotes != other.showWhatsNewNotes) return false

        return true
    }

    override fun hashCode(): Int {
        // Booleans hash as 1 or 0
        var result = if (forceShowDigestSelection) 1 else 0
        // Worked example: true, null, false hashes as 1, then 31 * 1 + 0 = 31, then 31 * 31 + 0 =
        // 961.
        result = 31 * result + (openWaterFrom?.hashCode() ?: 0)
        result = 31 * result + (if (showWhatsNewNotes) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "StatsFragmentArgs(forceShowDigestSelection=$forceShowDigestSelection, openWaterFrom=$openWaterFrom, showWhatsNewNotes=$showWhatsNewNotes)"
    }
}
