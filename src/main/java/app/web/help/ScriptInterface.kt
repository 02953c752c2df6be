/*
 * Exposes device facts to the help page's JavaScript: manufacturer, orientation and a coarse
 * screen-size class. It also forwards script errors to the help log. Methods are open so
 * subclasses can override them.
 */
package app.web.help

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.view.WindowManager
import android.webkit.JavascriptInterface

open class ScriptInterface(context: Context, var name: String = "AndroidFunction") {

    companion object {
        private const val SCREEN_SIZE_THRESHOLD_1 = 300
        private const val SCREEN_SIZE_THRESHOLD_2 = 600
    }

    private val resources: Resources = context.resources
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    @JavascriptInterface
    open fun getManufacturer(): String {
        return Build.MANUFACTURER
    }

    @JavascriptInterface
    open fun getOrientation(): String {
        val orientation = resources.configuration.orientation
        // Every orientation other than landscape is reported as port.
        return if (orientation == Configuration.ORIENTATION_LANDSCAPE) "land" else "port"
    }

    @JavascriptInterface
    open fun getSize(): String {
        val display = windowManager.defaultDisplay
        val screen = Point()
        display.getRealSize(screen)
        // The smaller real-screen dimension in pixels is used. For 1080 by 2340 this gives 1080,
        // so res3. Values up to 300 give res1, and values from 301 to 600 give res2.
        val minSize = Math.min(screen.x, screen.y)

        return when {
            minSize <= SCREEN_SIZE_THRESHOLD_1 -> "res1"
            minSize <= SCREEN_SIZE_THRESHOLD_2 -> "res2"
            else -> "res3"
        }
    }

    @JavascriptInterface
    open fun logException(message: String) {
        HelpManager.log("Error in JS: $message")
    }

    @JavascriptInterface
    open fun getAdditional(): String {
        return "stub"
    }
}
