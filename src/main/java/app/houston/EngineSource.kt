package app.houston

/**
 * Per-app identity plus the store and loader for config type T.
 */
interface EngineSource<T> {
    val appId: String
    val configStore: ConfigStore<T>
    val configLoader: ConfigLoader<T>
    val deviceId: String
    val userId: String
}
