/*
 * Lists the platform modules, each tied to an indicator class whose presence marks the module as
 * available and which is also instantiated as its ModuleInitializer. moduleInitializer consults
 * ModuleAvailability first, then a per-constant cache, and only then creates the initializer by
 * reflection, so later reads reuse the cached instance.
 */
package e.b.c.module

import com.brivirel.android.module.ModuleInitializer
import java.util.concurrent.ConcurrentHashMap
import timber.log.Timber

 enum class ModuleType(
    val indicatorClass: String,
    val beforeInit: Long,
    val afterInit: Long
) {
    SessionTracker(
        "com.brivirel.android.sessiontracker.SessionTrackerModuleInitializer",
        101, 102
    ),
    Oem("com.brivirel.platforms.oem.OemModuleInitializer", 103, 104),
    Am4("com.brivirel.am4.Am4ModuleInitializer",105, 106),
    Advertiser("com.brivirel.ads.OptimizerInitModule", 107, 108),
    Houston("com.brivirel.android.houston.HoustonModule", 109, 110),
    Adjust("com.brivirel.android.AdjustInitModule", 111, 112),
    Analytics("com.brivirel.android.AnalyticsModuleInitializer", 113, 114),
    TransactionManager("com.brivirel.android.transaction.manager.TransactionManagerInitializer", 115, 116),
    Answers("com.crashlytics.android.answers.Answers", 117, 118),
    Auth("com.brivirel.platforms.auth.AuthModule", 117, 118),
    Web("com.brivirel.android.web.WebModule", 121, 122);

    /**
     * Each constant holds its own map, keyed only by its own indicatorClass, so it has at most one
     * entry.
     */
    private val initializerCache: ConcurrentHashMap<String, ModuleInitializer> = ConcurrentHashMap()

    private fun fromCache(indicator: String): ModuleInitializer? {
        return initializerCache[indicator]
    }

    private fun instantiate(indicator: String): ModuleInitializer {
        val clazz = Class.forName(indicator)
        // newInstance needs an accessible no-argument constructor, and a class that is not a
        // ModuleInitializer fails the cast.
        return clazz.newInstance() as ModuleInitializer
    }

     val moduleInitializer: ModuleInitializer? get() {
        var moduleInitializer: ModuleInitializer? = null
        if (ModuleAvailability.isAvailable(this)) {
            try {
                moduleInitializer = fromCache(indicatorClass)
                if (moduleInitializer == null) {
                    moduleInitializer = instantiate(indicatorClass)
                    initializerCache[indicatorClass] = moduleInitializer
                }
            } catch (e: Exception) {
                // Failures are logged and yield null without caching, so the next read tries
                // again.
                Timber.i("Load of module $indicatorClass failed")
                e.printStackTrace()
            }
        } else {
            Timber.i("Load of module $indicatorClass failed - doesn't exist")
        }

        return moduleInitializer
    }

    /**
     * toString gives the constant name, so Adjust logs "Adjust module init failed...".
     */
    fun logModuleConfigAbsent() =
        Timber.w("%s module init failed. Module config is not provided. Check your platforms sdk config json.", toString())

}
