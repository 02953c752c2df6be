/*
 * Reacts to session events as an RxJava consumer. A value of 101 sets sessionStarted, refreshes
 * the help cache and starts the listener service. A value of 202 stops that service and clears the
 * flag. Any other value is ignored.
 */
package app.web.help

import android.app.Application
import android.content.Intent
import com.brivirel.android.web.AppConfigurationListenerService

class Transformer<T>(private val app : Application) : io.reactivex.functions.Consumer<T> {
    override fun accept(t: T) {
        when(t as Int?){
            101 -> {
                //session started
                HelpManager.sessionStarted = true
                // The flag must be set before this call, since updateHelp returns early while no
                // session is started.
                HelpManager.updateHelp()
                val intent = Intent(app, AppConfigurationListenerService::class.java)
                app.startService(intent)

            }
            202 -> {
                //session finished
                val intent = Intent(app, AppConfigurationListenerService::class.java)
                app.stopService(intent)
                HelpManager.sessionStarted = false
            }
        }
    }
}
