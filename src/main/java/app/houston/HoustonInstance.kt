package app.houston

import android.annotation.SuppressLint
import android.content.Context
import app.houston.network.ConnectionManager

@Suppress("ConstructorParameterNaming")
internal class HoustonInstance private constructor(internal val config: HoustonConfig, internal val analytics: ConnectionManager) {

  companion object {

    /**
     * Null until assigned, and once set this static reference lives as long as the process.
     */
    @SuppressLint("StaticFieldLeak")
    @JvmStatic
    var instance: HoustonInstance? = null
  }

  /**
   * Every field starts null and is set one at a time.
   */
  internal class Builder<T : Any> {
    internal var parser: ConfigParser<T>? = null
    internal var listener: HoustonListener<T>? = null
    internal var config: HoustonConfig? = null
    internal var attributionSubscriber: ConfigMarker? = null
    internal var trackId: String? = null
    internal var context: Context? = null
  }
}
