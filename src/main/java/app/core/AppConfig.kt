/*
 * Holds process-wide configuration: three lateinit values that must be assigned before use, an
 * attribution store, a tick subject and a nullable verification listener. The distribution type is
 * resolved lazily from the init config on first read. A GOOGLE value becomes OEM when the OEM
 * module initializes and reports itself enabled.
 */
package app.core

import app.config3.ConfigRoot
import app.config3.DistributionType
import app.config3.PremiumTier
import app.houston.init.InitConfig
import e.b.c.module.ModuleType
import app.tracking.api.AttributionStore
import app.core.tracking.OemModule
import app.verification.listener2.VerificationListener
import io.reactivex.subjects.PublishSubject

object AppConfig {

    lateinit var premiumConfiguration: PremiumTier
    lateinit var configHolder: ConfigRoot
    lateinit var infrastructureConfigProvider: InitConfig
    val eventBus = AttributionStore()
    val tickSubject = PublishSubject.create<Long>()
    /**
     * Computed only once, so later changes to configHolder or infrastructureConfigProvider are not
     * seen.
     */
    val distribution: DistributionType by lazy {
        // Read up front so an unset holder fails before the distribution is resolved.
        val holder = configHolder
        var distribution = infrastructureConfigProvider.houstonConfig

        if (distribution == DistributionType.GOOGLE) {
            val oemModuleInitializer = ModuleType.Oem.moduleInitializer
            var isOemTouchwiz = false
            if (oemModuleInitializer != null) {
                // Only the first config of the first platform is passed, and an empty list throws
                // here.
                oemModuleInitializer.initModule(
                    AppContext.app,
                    holder.platforms[0].configs[0]
                )
                isOemTouchwiz = (oemModuleInitializer as OemModule).isEnabled
            }

            if (isOemTouchwiz) {
                distribution = DistributionType.OEM
            }
        }

        distribution
    }
    var configStore: VerificationListener? = null

    val instance: AppConfig
        get() = this
}
