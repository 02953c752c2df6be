/*
 * Three URL handlers, added in a fixed order: scheme, mail, then consent.
 */
package app.web.help

import app.webview.url.ConsentUrlHandler
import app.webview.url.MailUrlHandler
import app.webview.url.SchemeUrlHandler
import app.webview.url.UrlHandler

internal class ScriptList : ArrayList<UrlHandler>() {

    init {
        add(SchemeUrlHandler())
        add(MailUrlHandler())
        add(ConsentUrlHandler())
    }
}
