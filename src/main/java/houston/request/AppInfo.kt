/*
 * Reads the app's package name, version code and version name from the package manager, and the
 * advertising id; a failed lookup leaves that value null.
 */
package houston.request

import android.content.Context
import android.content.pm.PackageManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient

class AppInfo(context: Context) {

    val packageName = context.packageName

    private val info = try {
        context.packageManager.getPackageInfo(packageName, 0)
    } catch (ignore: PackageManager.NameNotFoundException) {
        null
    }

    val versionCode = info?.versionCode?.toLong()

    val versionName = info?.versionName

    private val adInfo = try {
        AdvertisingIdClient.getAdvertisingIdInfo(context)
    } catch (e: Exception) {
        null
    }

    /**
     * The id stays null when the user has limited ad tracking.
     */
    val advertisingId = adInfo?.takeIf { !it.isLimitAdTrackingEnabled }?.id

}
