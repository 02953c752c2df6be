package app.session.tracker

import app.session.Log
import android.net.Uri
import com.brivirel.am4.action.ActionContext

class DeepLinkRouter {

    val listeners = LinkedHashMap<LinkFormat, (deepLink: String, info: ActionContext) -> Boolean>()

    var linkFormat: LinkFormat? = null
    var primaryListener: ((deepLink: String, info: ActionContext) -> Boolean)? = null

    fun handleUrl(url: String, info: ActionContext): Boolean {
        val uri = Uri.parse(url)

        // The primary listener is only asked when the link matches the configured format
        if (uri.matchesLinkFormat() && primaryListener?.invoke(url, info) == true) {
            Log.d("Deep link $url handled by primary listener")
            return true
        }

        // Links that don't match, or that the primary listener rejects, are reported as unhandled.
        return false
    }

    /**
     * Whether a listener would be asked for the link: the primary one when the link matches its
     * format, or a secondary one registered for the link's scheme and host, or its scheme alone.
     */
    fun hasListener(url: String): Boolean {
        val uri = Uri.parse(url)
        if (uri.matchesLinkFormat() && primaryListener != null) return true
        val scheme = uri.scheme ?: return false
        return listeners.containsKey(LinkFormat(scheme, uri.host)) || listeners.containsKey(LinkFormat(scheme))
    }

    private fun Uri.matchesLinkFormat(): Boolean {
        val schemeMatches = this.scheme == linkFormat?.scheme
        val authorityMatches = this.host == linkFormat?.host

        // A format with no host matches any host with that scheme. With no linkFormat, only
        // scheme-less URLs match.
        return schemeMatches && authorityMatches || schemeMatches && linkFormat?.host == null
    }
}
