/*
 * Top-level shortcuts to the app-wide Application and its Resources, plus a Bundle lookup that
 * returns null for a null bundle or a missing key.
 */
package app.push.notification

import android.app.Application
import android.content.res.Resources
import android.os.Bundle
import app.core.AppContext

val application: Application
    get() = AppContext.app

fun Bundle?.getStringOrNull(key: String): String? = this?.getString(key, null)

val resources: Resources
    get() = application.resources
