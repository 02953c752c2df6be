/*
 * Acts as a Timber tree that takes three independent steps in turn for each message. It passes the
 * message to the default debug output when debug logs are on, and it can append a timestamped line
 * to a file. Warnings and errors also go to Crashlytics.
 */
package app.logging

import android.content.Context
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

open class FileLoggingTree @JvmOverloads constructor(
    private val context: Context,
    private val debugLogsEnabled: Boolean,
    private val writeToFile: Boolean = false,
    private val logFileName: String = "log.txt"
) : Timber.DebugTree() {

    /**
     * Resolved lazily, so the file is only created, empty, on the first write attempt.
     */
    private val logFile: File by lazy {
        File(context.getExternalFilesDir(null), logFileName).apply {
            if (!exists()) createNewFile()
        }
    }
    private val dateFormat = SimpleDateFormat("HH:mm:ss:SSS dd/MM", Locale.US)

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (debugLogsEnabled) {
            super.log(priority, tag, message, t)
        }

        if (writeToFile && logFile.canWrite()) {
            // The shared SimpleDateFormat is not thread-safe, so it is locked while formatting.
            val timeStamp = synchronized(dateFormat) { dateFormat.format(Date()) }
            val msg = "[$timeStamp]$message\n"
            FileOutputStream(logFile, true).use {
                it.write(msg.toByteArray())
            }
        }

        if (priority == Log.WARN || priority == Log.ERROR) {
            // The message is sent only when a tag is present; a throwable is recorded either way.
            tag?.let { FirebaseCrashlytics.getInstance().log(message) }
            t?.let { FirebaseCrashlytics.getInstance().recordException(it) }
        }
    }
}
