/*
 * After suspending two seconds, starts a settings refresh in GlobalScope and then clears the
 * settings' initialized flag.
 */
package app.fasting.onboarding

import com.brivirel.fasting.tracker.FastingApp
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun FastingApp.launchChallenges() {
    delay(2000)
    with(settings) {
        GlobalScope.launch {
            refresh()
        }
    }
    // This runs right after the launch, without waiting for refresh to finish.
    settings.initialized = false
}
