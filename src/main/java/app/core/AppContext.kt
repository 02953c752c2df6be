/*
 * Holds the Application, which must be assigned before app or get() is read.
 */
package app.core

import android.app.Application

object AppContext {
    lateinit var app: Application

    @JvmStatic
    fun get(): Application = app
}
