/*
 * Builds and posts the app's notifications and offers entry points for water, weight-log and
 * challenge reminders. Every post goes through showNotification, which makes sure the channel
 * exists, builds a high-priority notification that opens MainActivity on tap, and posts it under
 * an id derived from the caller's increment. The weight and challenge reminders delegate to job
 * classes that read this poster's repositories and resources and then call back into
 * showNotification.
 */
package app.fasting.notify.session

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.challenges.ChallengesRepository
import app.data.repository.WeightRepository
import com.brivirel.fasting.tracker.MainActivity
import com.dailyburn.fasting.tracker.R
import timber.log.Timber
import kotlin.random.Random

/**
 * Receives a request to display a notification
 * Formats the notification
 * Posts it
 */
class NotificationPoster(
    val context: Context,
    val resources: Resources,
    val notificationManager: NotificationManager,
    val weightRepository: WeightRepository,
    val challengesRepository: ChallengesRepository,
) {
    companion object {
        const val idBase = 0
    }

    /**
     * The posted id is idBase + idIncrement + 1000, so the challenge reminder's 1013 becomes 2013.
     * Posting again with the same increment and debug off replaces the earlier notification.
     */
    fun showNotification(message: String, idIncrement: Int = 0, debug: Boolean, title: String? = null) {
        // The app name serves as both channel id and channel name, so every notification goes to
        // one channel.
        val channelId = context.resources.getString(R.string.app_name)

        // Debug notifications get a random offset so they don't replace each other
        val id = idBase + idIncrement + 1000 + (if(debug) Random.nextInt() else 0)
        val intent = Intent(context, MainActivity::class.java)
        // A fixed request code with FLAG_UPDATE_CURRENT makes all notifications share one
        // PendingIntent, which is updated on each post.
        val pendingIntent = PendingIntent.getActivity(
            context,
            1001,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        val groupKey = context.packageName + "." + resources.getString(R.string.app_name)



        // Creating a channel whose id already exists doesn't fail. Android then keeps that
        // channel's earlier importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val appName = resources.getString(R.string.app_name)
            val name: CharSequence = appName
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(channelId, name, importance)
            channel.importance = NotificationManager.IMPORTANCE_HIGH
            notificationManager.createNotificationChannel(channel)
        }

        val builder = NotificationCompat.Builder(context, channelId)


        builder.setCategory(Notification.CATEGORY_ALARM)
        builder.setAutoCancel(true)
        builder.priority = NotificationCompat.PRIORITY_HIGH

        val titleString = title ?: context.getString(R.string.app_name)
        builder.setContentTitle(titleString)

        builder.setContentText(message)
        builder.setGroup(groupKey)

        builder.setContentIntent(pendingIntent)
        builder.setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE or NotificationCompat.DEFAULT_LIGHTS)
        builder.setStyle(NotificationCompat.BigTextStyle().bigText(message))
        builder.setSmallIcon(com.dailyburn.fasting.tracker.R.drawable.ic_notification_tr)
        builder.color = ContextCompat.getColor(context, com.dailyburn.fasting.tracker.R.color.white)

        val notification = builder.build()

        notificationManager.notify(id, notification)


        Timber.tag("notification_work").v("Posted notification $message")
    }

    fun postWaterReminder(debug: Boolean) {
        val titles = resources.getStringArray(com.dailyburn.fasting.tracker.R.array.water_reminder_titles)
        val messages = resources.getStringArray(com.dailyburn.fasting.tracker.R.array.water_reminder_messages)
        // One random index picks a title and its message together, so the messages array must be
        // at least as long as titles. An empty titles array makes nextInt throw.
        val index = Random.nextInt(titles.size)
        showNotification(messages[index], 1011, debug, titles[index])
    }

    suspend fun postWeightLogReminder(force: Boolean, debug: Boolean) = WeightLogReminderJob(this, force, debug)()

    suspend fun postChallengeReminder(debug: Boolean) = ChallengeNotificationJob(this, debug)()
}
