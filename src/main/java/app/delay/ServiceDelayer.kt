/*
 * Defers a service start by 700 ms on API 26 and later using a Handler. A stop first drops any
 * still-pending start, then runs the stop callback; older APIs act immediately.
 */
package app.delay

import android.os.Build
import android.os.Handler

class ServiceDelayer {

    val handler = Handler()

    fun startDelayed(startService: () -> Unit) {
        if (Build.VERSION.SDK_INT >= 26) {
            // Delayed on API 26+; stopService cancels a start that is still pending.
            handler.postDelayed({
                startService()
            }, DELAY)
        } else {
            startService()
        }
    }

    fun stopService(stopService: () -> Unit) {
        if (Build.VERSION.SDK_INT >= 26) {
            // A null token removes every callback posted on this handler.
            handler.removeCallbacksAndMessages(null)
        }
        stopService()
    }

    companion object {
        private const val DELAY = 700L
    }
}
