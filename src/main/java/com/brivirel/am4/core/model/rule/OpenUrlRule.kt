/*
 * Decides whether a URL can be opened, either by an activity that the package manager resolves for
 * a view intent or by a listener registered with SessionManager's reporter. It then passes or
 * fails according to the requested OpenComparation.
 */
package com.brivirel.am4.core.model.rule

import android.content.Intent
import android.net.Uri
import androidx.annotation.Keep
import app.core.AppContext
import app.session.SessionManager
import app.session.logRuleError
import sync.builder.EventContextBuilder

@Keep
class OpenUrlRule(override val type: RuleType, val comparation: OpenComparation, val url: String?) : Rule() {

    override fun isValid(context: EventContextBuilder): Boolean {
        val pm = AppContext.app.packageManager
        val uri = Uri.parse(url)
        // resolveActivity with flags 0 returns null when no activity handles a view intent for
        // this URI.
        val intentIsRegistered = pm.resolveActivity(Intent(Intent.ACTION_VIEW, uri), 0) != null
        // Links handled by the app's own deep-link listeners count as openable too
        val listenerIsRegistered = SessionManager.reporter.hasListener(url.orEmpty())
        logRuleError(
            type,
            "required: $url, comparation: $comparation: by system - $intentIsRegistered, by listeners - $listenerIsRegistered",
            context.campaign?.id,
        )
        return when (comparation) {
            // CANNOT_BE_OPENED is the exact negation of CAN_BE_OPENED. It passes only when neither
            // the system nor a listener handles the URL.
            OpenComparation.CAN_BE_OPENED -> intentIsRegistered || listenerIsRegistered
            OpenComparation.CANNOT_BE_OPENED -> !intentIsRegistered && !listenerIsRegistered
        }
    }
}
