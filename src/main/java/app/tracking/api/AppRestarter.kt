/*
 * Single-method contract that takes an Application in order to restart.
 */
package app.tracking.api

import android.app.Application

interface AppRestarter {
    fun restart(context: Application)
}
