/*
 * Reports whether a module's indicator class can be loaded, probing with Class.forName once per
 * module and caching the answer.
 */
package e.b.c.module

import java.util.EnumMap
import timber.log.Timber

internal object ModuleAvailability {

    private val moduleStates = EnumMap<ModuleType, Boolean>(ModuleType::class.java)

    /**
     * Synchronized because EnumMap is not thread-safe; a failed probe is cached as false and never
     * retried.
     */
    @Synchronized
    fun isAvailable(module: ModuleType): Boolean {
        var isAvailable = moduleStates[module]
        if (isAvailable == null) {
            isAvailable = try {
                Class.forName(module.indicatorClass)
                true
            } catch (e: Exception) {
                Timber.e(e)
                false
            }

            moduleStates[module] = isAvailable
        }

        return isAvailable!!
    }
}
