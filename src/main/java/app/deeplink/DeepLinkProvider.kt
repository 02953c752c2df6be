/*
 * Exposes four read-only strings; VelraLioScreenConfig reads scheme when setting the module up.
 */
package app.deeplink

interface DeepLinkProvider {
    val sourceParam: String

    val host: String

    val scheme: String

    val screenIdParam: String
}
