/*
 * Turns a mailto link into a chooser for sending mail. Recipients come from the link. The subject
 * and body come from the help configuration, or, when those are empty, from the link's subject and
 * a generated block of app and device details. canHandle accepts mailto links only when some
 * activity resolves a message/rfc822 send intent, so open has an app to offer.
 */
package app.webview.url

import android.content.Context
import android.content.Intent
import android.net.MailTo
import android.net.Uri
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import app.web.help.HelpManager

internal class MailUrlHandler : UrlHandler {

    override fun open(context: Context, url: String) {
        val mailTo = MailTo.parse(url)
        val i = Intent(Intent.ACTION_SEND)
        // This flag lets the chooser be started from a context that is not an Activity.
        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        i.type = "message/rfc822"
        i.putExtra(Intent.EXTRA_EMAIL, arrayOf(mailTo.to))
        i.putExtra(Intent.EXTRA_CC, mailTo.cc?.let { arrayOf(it) })
        i.putExtra(Intent.EXTRA_TEXT, mailTo.cc)
        HelpManager.checkInitialized()
        val config = HelpManager.helpConfig!!
        var subject = config.mailSubject
        if (TextUtils.isEmpty(subject)) {
            subject = mailTo.subject
        }
        var text = config.mailText
        if (TextUtils.isEmpty(text)) {
            // Three blank lines leave room for the user's message above the separator and the
            // diagnostics.
            val sb = StringBuilder()
                .appendLine()
                .appendLine()
                .appendLine()
                .appendLine("--------")
                .appendLine("App version: ${getPackageInfo(context)}")
                .appendLine("OS Version: " + System.getProperty("os.version") + " [" + Build.VERSION.INCREMENTAL + "]")
                .appendLine("Android Version: " + Build.VERSION.RELEASE)
            sb.appendLine("OS API Level: " + Build.VERSION.SDK_INT)
            sb.appendLine("Device: " + Build.DEVICE + " [" + Build.MANUFACTURER + "]")
                .append("Model: " + Build.MODEL + " [" + Build.PRODUCT + ']')
            text = sb.toString()
        }
        i.putExtra(Intent.EXTRA_SUBJECT, subject)
        // A configured subject wins over the link's subject, and configured text wins over the
        // generated diagnostics.
        i.putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(i, "Send mail..."))
    }

    private fun getPackageInfo(context: Context): String {
        var packageInfoStr: String
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfoStr = "${packageInfo.versionName} ("
            // From API 28 longVersionCode is read, and below that the older int versionCode,
            // giving for example "2.1 (45)".
            packageInfoStr = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                "${packageInfoStr}${packageInfo.longVersionCode})"
            } else {
                "${packageInfoStr}${packageInfo.versionCode})"
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            // If the package cannot be found, the diagnostics show "[UNKNOWN]" instead of failing.
            packageInfoStr = "[UNKNOWN]"
        }
        return packageInfoStr
    }

    override fun canHandle(context: Context, url: String): Boolean {
        val handles = "mailto" == Uri.parse(url).scheme
        if (!handles) {
            return false
        }
        val pm = context.packageManager
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.type = "message/rfc822"
        // MATCH_DEFAULT_ONLY counts only activities that accept implicit intents, so an empty list
        // means no mail app could receive the send.
        val resInfo = pm.queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY)
        return resInfo.isNotEmpty()
    }
}
