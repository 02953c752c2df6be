/*
 * Receives loaded configs, single updated values by key, and failures for a config type T.
 */
package app.houston

interface HoustonListener<in T> {
  fun onConfigLoaded(config: T)
  fun onValueUpdated(key: String, value: T)
  fun onError(failure: ConfigFailure)
}
