/*
 * Declares one hook that hands an Application instance to an implementer.
 */
package app.di.factory

import android.app.Application

interface AppInitializer {

    fun attachApplication(application: Application)
}
