/*
 * Starts each given module that has an initializer with this remote config, emitting the module's
 * before and after ticks around it. Also checks a config root for platforms whose configs all have
 * adjust set.
 */
package app.session

import android.app.Application
import app.config3.ConfigRoot
import app.config3.RemoteConfig
import app.core.AppConfig
import app.core.AppContext
import e.b.c.module.ModuleType

fun RemoteConfig.initModuleIfExistWithConfig(module: ModuleType, application: Application = AppContext.app) {
    module.moduleInitializer?.let {
        AppConfig.tickSubject.onNext(module.beforeInit)
        it.initModule(application, this)
        AppConfig.tickSubject.onNext(module.afterInit)
    }
}

fun RemoteConfig.initModulesIfExistWithConfig(vararg modules: ModuleType) = modules.forEach {
    initModuleIfExistWithConfig(it)
}

/**
 * A null or empty platform list, or any platform with no configs, makes the root invalid.
 */
fun ConfigRoot.isValid() = platforms?.run {
    isNotEmpty() && all { config -> config.configs.isNotEmpty() && config.configs.all { it.adjust != null } }
} ?: false
