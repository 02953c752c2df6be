/*
 * Gathers facts about the running app and device from a Context: its primary locale, its resource
 * configuration, its version name, and an advertising client loaded when the object is built. It
 * also finds a field by reflection by climbing the superclass chain.
 */
package app.platform.storage

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import app.billing.abstraction.init.ImplementationLoader
import app.billing.abstraction.init.ads.AdsClientNames
import com.brivirel.android.billing.abstraction.init.ads.AdvertisingClient
import java.lang.reflect.Field
import java.util.Locale

class DeviceInfo(val context: Context) {

    /**
     * Read on first access and then kept, so this object does not see later configuration changes.
     */
    private val configurationLazy = lazy { context.resources.configuration }

    val advertisingClient: AdvertisingClient? =
        ImplementationLoader<AdvertisingClient>().loadFirstAvailable(AdsClientNames.CLASS_NAMES)

    val locale: Locale
        get() {
            var locale: Locale? = null
            // From API 24 the first entry of the locale list is used; older devices, or an empty
            // list, fall back to configuration.locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val locales: LocaleList = configuration.locales
                if (locales.size() > 0) locale = locales[0]
            }
            return locale ?: configuration.locale
        }

    val configuration: Configuration
        get() = configurationLazy.value

    val appVersion: String?
        get() {
            return try {
                context.packageManager.getPackageInfo(context.packageName, 0) .versionName;
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        }

    /**
     * Checks the declared fields of clazz, private ones included, then recurses into each
     * superclass; if no class declares the name, the NoSuchFieldException from the last class
     * checked is thrown.
     */
    fun findField(clazz: Class<*>, fieldName: String): Field {
        var classInst: Class<*>? = clazz
        return try {
            classInst!!.getDeclaredField(fieldName)
        } catch (e: NoSuchFieldException) {
            classInst = clazz.superclass
            classInst?.let { findField(it, fieldName) } ?: throw e
        }
    }
}
