/*
 * Gives read-only facts about the host app and device: label, version name, package, OS release,
 * current locale and a fixed SDK version string. All of them are read through the Application
 * captured when the object first initializes. The label and version lookups fall back to "" and
 * null when the package manager cannot find the package.
 */
package app.util

import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import app.core.AppContext
import java.util.Locale

internal object AppInfoUtils {

    val application = AppContext.app

    fun getAppName(): String =
        try {
            val pm = application.packageManager
            pm.getApplicationInfo(application.packageName, 0).loadLabel(pm).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }

    val versionName: String?
        get() {
            try {
                val pInfo = application.packageManager.getPackageInfo(application.packageName, 0)
                return pInfo.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                return null
            }
        }

    val locale: Locale
        get() = when {
            android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ->
                configuration.locales.let { if (it.size() > 0) it[0] else null }
            else -> null
        } ?: configuration.locale

    val packageName: String
        get() = application.packageName

    val osVersion: String
        get() = Build.VERSION.RELEASE

    val sdkVersionName: String = "2.16.8"

    /**
     * Read once on first access and kept for the object's lifetime.
     */
    val configuration: Configuration by lazy { application.resources.configuration }

    val instance: AppInfoUtils
        get() = this
}
