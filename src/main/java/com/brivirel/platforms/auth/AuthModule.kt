/*
 * Sets up the auth SDK from remote config. When an auth section exists, it requires apiKey and
 * serverUrl, builds an AuthApiConfig and stores it in AuthApiConfigHolder unless one is already
 * there; otherwise it logs that the config is absent.
 */
package com.brivirel.platforms.auth

import android.app.Application
import androidx.annotation.Keep
import app.auth.AuthApiConfig
import app.auth.AuthApiConfigHolder
import app.config3.RemoteConfig
import app.config3.ServerConfig
import e.b.c.module.ModuleType
import com.brivirel.android.module.ModuleInitializer

@Keep
internal class AuthModule : ModuleInitializer {

	override fun initModule(app: Application, config: RemoteConfig) {
		val authConfig = config.auth
		if (authConfig != null) {
			// This throws IllegalArgumentException first, so the !! on the next line cannot fail.
			processRequiredFields(authConfig)
			val apiConfig = AuthApiConfig(authConfig.apiKey!!, authConfig.serverUrl!!)
			// The first stored config wins; later calls only log.
			AuthApiConfigHolder.config?.let {
				timber.log.Timber.tag("MosaicAuth").d("Auth sdk already initialized")
			} ?: run {
				AuthApiConfigHolder.config = apiConfig
			}
		} else {
			ModuleType.Auth.logModuleConfigAbsent()
		}
	}

	private fun processRequiredFields(authConfig: ServerConfig) {
		if (authConfig.apiKey == null || authConfig.serverUrl == null) {
			throw IllegalArgumentException("Auth sdk should be initialized with not null apiKey and serverUrl")
		}
	}

}
