/*
 * Groups an optional app id, device and user ids, and typed config handlers.
 */
package app.houston

interface EngineSource<T : Any> {
    val appId: String?
    val configStore: ConfigParser<T>
    val configLoader: HoustonListener<T>
    val deviceId: String
    val userId: String
}
