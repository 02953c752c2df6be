/*
 * Stand-in for the ads optimizer SDK (ad services are not rebuilt): its global config never asks
 * for consent, as no ads are served in this build.
 */
package com.brivirel.ads

class Optimizer private constructor() {
    val globalConfig = GlobalConfig()

    class GlobalConfig {
        fun shouldShowConsent(): Boolean = false
    }

    companion object {
        private val instance = Optimizer()

        @JvmStatic
        fun getInstance(): Optimizer = instance
    }
}
