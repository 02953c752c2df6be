/*
 * Holds the config settings and the connection manager of one instance, published through a
 * mutable static field that starts as null. A nested Builder has nullable fields, all starting as
 * null, that collect the parser, both listeners, the settings, a default config string and a
 * context.
 */
package app.houston

import android.annotation.SuppressLint
import android.content.Context
import app.houston.connection.ConnectionManager

@Suppress("ConstructorParameterNaming")
internal class HoustonInstance(internal val buildConfig: HoustonConfig, internal val analyticsDelegate: ConnectionManager) {

  companion object {

    @SuppressLint("StaticFieldLeak")
    @JvmStatic
    var instance: HoustonInstance? = null
  }

  internal class Builder<T : Any> {
    @JvmField internal var configConverter: ConfigParser<T>? = null
    @JvmField internal var callback: HoustonListener<T>? = null
    @JvmField internal var config: HoustonConfig? = null
    @JvmField internal var simpleCallback: ConfigMarker? = null
    @JvmField internal var defaultConfig: String? = null
    @JvmField internal var context: Context? = null
  }
}
