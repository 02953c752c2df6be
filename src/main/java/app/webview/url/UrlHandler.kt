/*
 * Contract for link handlers, in which canHandle decides whether a URL is accepted and open acts
 * on an accepted URL.
 */
package app.webview.url

import android.content.Context

internal interface UrlHandler {

    fun open(context: Context, url: String)

    fun canHandle(context: Context, url: String): Boolean
}
