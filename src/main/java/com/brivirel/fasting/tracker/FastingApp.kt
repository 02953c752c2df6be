/*
 * Sets up the application process: it builds the dependency graph and, once onCreate has injected
 * its fields, configures WorkManager, crash reporting, logging, emoji fonts and help settings. It
 * then reacts to session tracker state events. On state 101 it restarts fasting and notification
 * work. On state 202 it clears pending handler work and the cached header selection. A
 * first-launch trigger is registered alongside the FirstLaunchConsumer with the matching tag, and
 * onLowMemory empties Glide's caches.
 */
package com.brivirel.fasting.tracker

import android.content.Context
import android.graphics.Color
import android.util.Log
import androidx.core.provider.FontRequest
import androidx.emoji.text.EmojiCompat
import androidx.emoji.text.FontRequestEmojiCompatConfig
import androidx.multidex.MultiDex
import androidx.work.Configuration
import androidx.work.WorkManager
import app.web.help.HelpConfig
import app.web.help.HelpManager
import app.di.factory.AppInitializer
import app.challenges.ChallengesRepository
import app.fasting.onboarding.launchChallenges
import app.fasting.onboarding.EmojiInitCallback
import app.fasting.onboarding.FastingManager
import app.challenge.ui.RunningProgramHeaderView
import app.di.DaggerFastingAppComponent
import app.fasting.notify.session.NotificationSetup
import app.config.AppDependencies
import app.debug.support.ActivityLifecycleObserver
import app.debug.support.DataStoreHolder
import e.b.a.a.notification.NotificationWorkerFactory
import app.data.DatabaseComponentBuilder
import app.logging.FileLoggingTree
import app.session.tracker2.SessionTracker
import app.session.trigger.TriggerRequest
import com.bumptech.glide.Glide
import com.dailyburn.fasting.tracker.BuildConfig
import com.dailyburn.fasting.tracker.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.threetenabp.AndroidThreeTen
import dagger.android.AndroidInjector
import app.di.android.InjectingApplication
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class FastingApp : InjectingApplication() {
    override fun applicationInjector(): AndroidInjector<out InjectingApplication> {
        // Runs before the component is built, so time-zone data is loaded before any object in the
        // graph exists.
        AndroidThreeTen.init(applicationContext)
        // The database component is built separately with the same context and handed in, so the
        // app component takes its database bindings from it.
        val app = DaggerFastingAppComponent.builder()
            .context(this)
            .databaseComponent(
                DatabaseComponentBuilder()
                    .context(this)
                    .build()
            )
            .build()
        return app
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installed right after the base context is attached and before onCreate, so classes in
        // secondary dex files can load by then.
        MultiDex.install(this)
    }

    @Inject
    lateinit var workerFactory: NotificationWorkerFactory

    @Inject
    lateinit var stethoInitializer: AppInitializer

    @Inject
    lateinit var firstLaunchSupport: DataStoreHolder

    @Inject
    lateinit var notificationManager: NotificationSetup

    @Inject
    lateinit var fastingManager: FastingManager

    @Inject
    lateinit var platformsInitializer: AppDependencies

    @Inject
    lateinit var settings: ChallengesRepository

    override fun onCreate() {
        // InjectingApplication injects the fields above during super.onCreate, so nothing below may
        // touch them earlier.
        super.onCreate()

        // Passing workerFactory makes WorkManager create workers through the injected factory.
        // WorkManager.initialize throws if called twice in one process, so this must stay the only
        // call.
        WorkManager.initialize(
            this,
            Configuration.Builder().setMinimumLoggingLevel(Log.DEBUG)
                .setWorkerFactory(workerFactory)
                .build()
        )

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

        stethoInitializer.attachApplication(this)

        // The second argument is true for every build type except "release".
        Timber.plant(FileLoggingTree(applicationContext, BuildConfig.BUILD_TYPE != "release"))

        val fontRequest = FontRequest(
            "com.google.android.gms.fonts",
            "com.google.android.gms",
            "Noto Color Emoji Compat",
            R.array.com_google_android_gms_fonts_certs
        )
        // replaceAll lets EmojiCompat replace every emoji it can render. The span indicator is
        // enabled but drawn transparent, so it never shows.
        val config = FontRequestEmojiCompatConfig(applicationContext, fontRequest)
            .setReplaceAll(true)
            .setEmojiSpanIndicatorEnabled(true)
            .setEmojiSpanIndicatorColor(Color.TRANSPARENT)
            .registerInitCallback(EmojiInitCallback())
        EmojiCompat.init(config)

        HelpManager.updateConfiguration(HelpConfig())
        platformsInitializer.initialize()

        // The subscription lasts for the life of the process, and any state other than 101 or 202
        // is ignored.
        SessionTracker.getInstance().stateEvents.subscribe { state ->
            if (state == 101) {
                val manager = fastingManager
                // refresh runs once the history job finishes, whether it completed, failed or was
                // cancelled.
                manager.completeFastingHistoryAsync().invokeOnCompletion {
                    manager.refresh()
                }
                // GlobalScope ties these launches to no screen, so they run until they finish on
                // their own.
                GlobalScope.launch {
                    manager.observeWindow()
                }
                val notifications = notificationManager
                GlobalScope.launch {
                    notifications.rescheduleAll()
                }
                SessionTracker.getInstance().sessionRepository.checkEvents()
            } else if (state == 202) {
                // A null token removes every pending callback and message on this handler.
                fastingManager.handler.removeCallbacksAndMessages(null)

                // Clearing these static fields drops the day and program kept from the previous
                // session.
                RunningProgramHeaderView.lastSelectedDay = null
                RunningProgramHeaderView.lastProgramId = null
            }
        }

        // Fires on every activity start, not just the first, so launchChallenges may run many
        // times per process.
        registerActivityLifecycleCallbacks(ActivityLifecycleObserver {
            if (it == ActivityLifecycleObserver.ActivityEvent.Started) {
                GlobalScope.launch {
                    launchChallenges()
                }
            }
        })

        // This tag must equal the string given to FirstLaunchConsumer below, since the consumer
        // accepts only triggers with that tag.
        val triggers = arrayOf(
            TriggerRequest(
                "First Launch Trigger",
                "Session Number Group",
                0L,
                0L,
                1L,
                1L,
                1L
            ),
        )
        SessionTracker.getInstance().sessionRepository.registerTriggers(*triggers)
        SessionTracker.getInstance().sessionRepository.addTriggerConsumer(FirstLaunchConsumer("First Launch Trigger"))

        firstLaunchSupport.initializeFirstLaunch()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        GlobalScope.launch {
            try {
                // Glide clears memory only on the main thread and the disk cache only off it
                withContext(Dispatchers.Main) {
                    Glide.get(this@FastingApp).clearMemory()
                }
                Glide.get(this@FastingApp).clearDiskCache()
            } catch (e: Exception) {
                // Failures are only logged at debug level and then dropped.
                Timber.d(e)
            }
        }
    }
}
