/*
 * Posts a reminder notification whose tap opens the app through a view deep link, then records the
 * spot. The manager supplies every input: the current spot, the preference store, the link parts,
 * the context and the system notification service.
 */
package app.notify.returnback

import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.brivirel.fasting.tracker.platforms.sos.common.ReturnBackNotificationManager
import com.dailyburn.fasting.tracker.R
import kotlinx.coroutines.flow.first

/**
 * Runs for one session state event: when the app is paused (200) on a first-start subscription
 * screen, it posts one reminder per spot whose deep link reopens that screen, if the config enables
 * the reminder.
 */
class ReturnBackSubscribeJob(
    private val manager: ReturnBackNotificationManager,
    private val state: Int?
) {

    suspend operator fun invoke() {
        val spot = manager.currentSpot ?: return
        val dataStore = manager.dataStore
        // A null spot returns before any check. After that, the job stops unless state is exactly
        // 200, the spot is not yet recorded and the first stored value of the enabled flag is
        // true.
        if (state != 200 || manager.notificationWasThrown(spot) ||
            !dataStore.get(dataStore.keys.returnBackNotificationEnabled).first()
        ) return

        val links = manager.deepLinkProvider
        // fastingtracker://subs?source=<spot>&screenId=<param id>, as the SOS deep link chooser reads it
        val uri = Uri.Builder().scheme(links.scheme).authority(links.host)
            .appendQueryParameter(links.sourceParam, spot)
            .apply { manager.subsScreenId?.let { appendQueryParameter(links.screenIdParam, it.paramId) } }
            .build()
        val context = manager.context
        // setPackage limits the view intent to this app, so other apps registered for the scheme
        // are not offered it.
        val intent = Intent(Intent.ACTION_VIEW, uri).setPackage(context.packageName)
        // Request code and notification id are the same fixed 1013, so a new reminder replaces one
        // that is still shown.
        val pendingIntent = PendingIntent.getActivity(
            context, 1013, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val channelId = context.getString(R.string.app_name)
        // Channels exist only from API 26; creating one with an existing id updates it rather than
        // adding a second.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.notificationManager.createNotificationChannel(
                NotificationChannel(channelId, channelId, android.app.NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_notification_tr)
            .setContentTitle(context.getString(R.string.return_back_notification_title))
            .setContentText(context.getString(R.string.return_back_notification_text))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        manager.notificationManager.notify(1013, notification)

        // The spot is written only after notify, so a failure before this point leaves it
        // unrecorded and a later event may post again.
        val thrown = dataStore.get(dataStore.keys.spotNotificationThrown).first()
        dataStore.putValue(dataStore.keys.spotNotificationThrown, thrown + spot)
    }
}
