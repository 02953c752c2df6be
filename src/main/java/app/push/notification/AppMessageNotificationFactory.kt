/*
 * Builds a high-priority notification from a push payload Bundle. On API 26+ it first registers a
 * high-importance channel, whose name and description come from optional string resources. It then
 * wraps the extras in a broadcast PendingIntent aimed at Am4PushClickReceiver and reads the small
 * icon and an optional color from manifest meta-data. It returns the built Notification paired
 * with an id derived from the title and body.
 */
package app.push.notification

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.core.AppContext
import app.util.AppInfoUtils
import com.brivirel.am4.push.Am4PushClickReceiver

class AppMessageNotificationFactory : NotificationFactory {

    companion object {
        private const val CHANNEL_ID = "in app messages"
        private const val ACTION_CLICKED_BR = "com.brivirel.am4.NOTIFICATION_CLICKED"
    }

    override fun buildNotification(extras: Bundle): PushNotification {
        val appName = AppInfoUtils.getAppName()

        // Create the NotificationChannel, but only on API 26+
        val channelNameRes = resources.getIdentifier("appMessagesNotificationChannelName", "string", application.packageName)
        // getIdentifier returns 0 when the resource is absent, so the name falls back to the app
        // label plus a suffix; an app labelled "Foo" gets "Foo in app messages".
        val name = (if (channelNameRes == 0) null else resources.getString(channelNameRes)) ?: "$appName in app messages"
        val channelDescRes = resources.getIdentifier("appMessagesNotificationChannelDescription", "string", application.packageName)
        val description: String? = if (channelDescRes == 0) null else resources.getString(channelDescRes)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(CHANNEL_ID, name, importance).apply {
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                this.importance = importance
                if (description != null) {
                    this.description = description
                }
            }

            // Register the channel with the system
            val notificationManager = AppContext.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Calling this again with the same CHANNEL_ID does not add a second channel, so it can
            // run on every build.
            notificationManager.createNotificationChannel(channel)
        }

        val intent = Intent(ACTION_CLICKED_BR)
            .setClass(getApplication(), Am4PushClickReceiver::class.java)
            .putExtras(extras)
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification from this factory
        // shares one PendingIntent. Its extras are replaced by the latest payload, so tapping an
        // older notification delivers the newest extras.
        val contentIntent = PendingIntent.getBroadcast(
            getApplication(),
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        // A missing title or body becomes an empty string, never null.
        val title = extras.getStringOrNull("title") ?: ""
        val message = extras.getStringOrNull("body") ?: ""
        val builder = NotificationCompat.Builder(getApplication(), CHANNEL_ID)

        val metaData = AppContext.app.packageManager.getApplicationInfo(AppContext.app.packageName, PackageManager.GET_META_DATA).metaData
        // The icon entry is mandatory: without it no notification is built and an
        // IllegalStateException propagates to the caller.
        if (!metaData.containsKey("com.brivirel.am4.notification_icon")) {
            throw IllegalStateException("No com.brivirel.am4.notification_icon defined in manifest file")
        }
        builder.setSmallIcon(metaData.getInt("com.brivirel.am4.notification_icon"))

        val packageManager = AppContext.app.packageManager
        val colorMetaData = packageManager.getApplicationInfo(AppContext.app.packageName, PackageManager.GET_META_DATA).metaData
        // The color is optional; the meta-data value is a color resource id, resolved through
        // ContextCompat.
        if (colorMetaData.containsKey("com.brivirel.am4.notification_color")) {
            builder.setColor(ContextCompat.getColor(getApplication(), colorMetaData.getInt("com.brivirel.am4.notification_color")))
        }

        builder.apply {
            setContentTitle(title)
            setContentText(message)
            setAutoCancel(true)
            setContentIntent(contentIntent)
            setPriority(NotificationCompat.PRIORITY_HIGH)
            // A value of 0 turns off default sound, vibration and lights on builds that ignore
            // channels.
            setDefaults(0)
            setVisibility(Notification.VISIBILITY_PUBLIC)
            // Every notification gets the same group key, the package name joined to the app
            // label, for example "com.example.Foo".
            setGroup("${AppInfoUtils.packageName}.${AppInfoUtils.getAppName()}")
        }
        // The same title and body always give the same id, so a repeated message replaces the one
        // shown instead of stacking; different texts can still collide by hash.
        val id = (title + message).hashCode()

        val notification = builder.build()
        return PushNotification(id, notification)
    }

    fun getApplication(): Application = AppContext.app
}
