/*
 * Opens links whose scheme is in a fixed set, covering web, phone and store links, with a generic
 * ACTION_VIEW intent.
 */
package app.webview.url

import android.content.Context
import android.content.Intent
import android.net.Uri

internal class SchemeUrlHandler : UrlHandler {

    private val schemes = hashSetOf("amzn", "http", "https", "tel", "market", "samsungapps")

    override fun open(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        context.startActivity(intent)
    }

    /**
     * The scheme comparison is exact and case-sensitive, so a scheme written "HTTPS" does not
     * match.
     */
    override fun canHandle(context: Context, url: String) = schemes.contains(Uri.parse(url).scheme)
}
