package app.util

import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import app.core.AppContext
import java.util.Locale

internal object AppInfoUtils {

    private val app = AppContext.app

    /**
     * Returns an empty string instead of throwing when the package lookup fails.
     */
    fun getAppName(): String =
        try {
            val pm = app.packageManager
            pm.getApplicationInfo(app.packageName, 0).loadLabel(pm).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }

    fun getVersionName(): String? {
        try {
            val pInfo = app.packageManager.getPackageInfo(app.packageName, 0)
            return pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            return null
        }
    }

    /**
     * On API 24+ this takes the first preferred locale. When that list is empty, or on older
     * versions, it falls back to the single configuration locale.
     */
    fun getLocale(): Locale = when {
        android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ->
            configuration.locales.let { if (it.size() > 0) it[0] else null }
        else -> null
    } ?: configuration.locale

    fun getPackageName(): String = app.packageName

    private val configuration: Configuration by lazy { app.resources.configuration }
}
