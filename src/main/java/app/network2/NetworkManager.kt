/*
 * Holds a single OkHttpClient with default settings, reused for every request made through this
 * instance.
 */
package app.network2

import okhttp3.OkHttpClient

class NetworkManager {
    val client =
        OkHttpClient()
}
