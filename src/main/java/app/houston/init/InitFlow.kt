/*
 * Contract for a flow that initializes modules from a root config.
 */
package app.houston.init

import app.config3.ConfigRoot

interface InitFlow {
    fun initialize(configHolder: ConfigRoot)
}
