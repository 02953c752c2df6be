/*
 * Mutable subset of SdkConfig's fields, all null except encryptionEnabled, false.
 */
package app.config2

class SdkSettings {
    var apiKey: String? = null
    var serverUrl: String? = null
    var configUrl: String? = null
    var secretKey: String? = null
    var encryptionEnabled = false
}
