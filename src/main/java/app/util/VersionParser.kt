/*
 * Converts a dotted version name into one integer by weighting up to three numeric parts in base
 * 1000, after dropping any suffix from the first hyphen. Malformed input is logged and yields 0.
 */
package app.util

import timber.log.Timber
import kotlin.math.pow

object VersionParser {
    fun parseVersion(versionName: String): Int {
        try {
            // in some cases version contain redundant part: 2.1.5-212d204
            // this part need to exclude
            val indexOf = versionName.indexOf('-')
            val rawVersion = if (indexOf != -1) versionName.substring(0, indexOf) else versionName
            val options = rawVersion.split("\\.".toRegex()).toList()
            if (options.isNotEmpty()) {
                var versionCode = 0
                // Only the first three parts count. For example, "2.1.5-212d204" becomes "2.1.5",
                // which gives 2*1000000 + 1*1000 + 5 = 2001005.
                for (i in 0 until options.size.coerceAtMost(3)) {
                    val v = options[i].toInt()
                    // A part of 1000 or more would overlap the next part's range and is rejected.
                    // A non-numeric part makes toInt throw. Both cases land in the catch and
                    // return 0.
                    require(v < 1000)
                    versionCode += v * 1000.0.pow((3 - i - 1).toDouble()).toInt()
                }
                return versionCode
            }
        } catch (t: Throwable) {
            Timber.tag("AppMessages4G").e(t, "Incorrect version format: version=$versionName")
        }
        return 0
    }
}
