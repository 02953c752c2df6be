/*
 * Chooses the init flow from which modules are present, checking in priority order: Am4 wins
 * first, and without TransactionManager no flow exists.
 */
package app.houston.init

import e.b.c.module.ModuleAvailability
import e.b.c.module.ModuleType

class InitFlowFactory {
    fun createInitFlow(): InitFlow =
        when {
            ModuleAvailability.isAvailable(ModuleType.Am4) -> DefaultInitFlow()
            // Houston counts only together with TransactionManager.
            ModuleAvailability.isAvailable(ModuleType.Houston) && ModuleAvailability.isAvailable(ModuleType.TransactionManager) -> SimpleABInitFlow()
            ModuleAvailability.isAvailable(ModuleType.TransactionManager) -> SimpleInitFlow()
            else -> throw RuntimeException("No modules to init, please add platforms modules to your project build.gradle")
        }
}
