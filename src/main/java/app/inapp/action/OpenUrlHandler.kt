/*
 * Opens an action's URL by trying handlers in order: the reporter's handleUrl, then a listener
 * registered for the scheme and host, then one for the scheme alone, and finally a system
 * ACTION_VIEW intent. An impression is logged only when one of these steps reports success, and
 * the host activity is finished at the end whatever the outcome. show does nothing, so all the
 * work happens in attach.
 */
package app.inapp.action

import android.content.Intent
import android.net.Uri
import app.session.SessionManager
import app.session.createActionContext
import app.inapp.processor.InAppActionProcessor
import app.session.logImpression
import app.session.tracker.LinkFormat
import sync.builder.EventContextBuilder
import com.brivirel.am4.action.InAppActionActivity
import com.brivirel.am4.core.model.Action
import com.brivirel.am4.core.model.OpenUrlAction

class OpenUrlHandler(
    private val action: OpenUrlAction,
    private val processor: InAppActionProcessor
) : ActionHandler<OpenUrlAction> {

    override fun getAction() = action

    override suspend fun process(context: EventContextBuilder) { }

    override fun attach(host: InAppActionActivity) {
        // One action context is built here and reused by every tier, including as an extra on the
        // system intent.
        val context = createActionContext(processor.context)
        var isHandled = SessionManager
            .reporter
            .handleUrl(action.url, context)

        if (!isHandled) {
            Uri.parse(action.url).let { uri ->
                val scheme = uri.scheme ?: return@let
                // try a secondary listener registered for the scheme and host, then for the scheme alone
                val listener = SessionManager
                    .reporter
                    .listeners[LinkFormat(scheme, uri.host)]
                    ?: SessionManager
                        .reporter
                        .listeners[LinkFormat(scheme)]
                // Comparing with true makes a missing listener (null) count the same as a listener
                // that declined.
                if (listener?.invoke(action.url, context) == true) {
                    timber.log.Timber.tag("AppMessages4G").d("Deep link ${action.url} handled by secondary listener")
                    isHandled = true
                }
            }
        }

        if (!isHandled) {
            timber.log.Timber.tag("AppMessages4G").d(
                ("Deep link ${action.url} did not handle by deep link listeners - \n" +
                        "                try to open this url by system").trimMargin()
            )
            // Set before the attempt and reset in the catch if startActivity throws, for example
            // when no installed app can open the URL.
            isHandled = true
            try {
                val url = action.url
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                // The receiving activity gets the action context under the "extra_info" key.
                intent.putExtra("extra_info", context)
                host.startActivity(intent)
            } catch (e: Exception) {
                timber.log.Timber.tag("AppMessages4G").e(e, "Unable to run url ${action.url}")
                isHandled = false
            }
        }

        // Failed openings produce no impression, but the host is still finished below.
        if (isHandled) {
            logImpression(processor.context)
        }
        host.finish()
    }

    override fun show() { }

    override fun track(context: EventContextBuilder, parameters: Map<String, String>) {
        logImpression(context, parameters)
    }

}
