/*
 * Contract for modules that initialize themselves from the Application and remote config.
 */
package com.brivirel.android.module

import android.app.Application
import app.config3.RemoteConfig

interface ModuleInitializer {

    fun initModule(app: Application, config: RemoteConfig)
}
