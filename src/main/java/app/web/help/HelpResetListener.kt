/*
 * Refreshes help content by calling HelpManager.reset whenever web storage is cleaned up.
 */
package app.web.help

import app.web.WebStorage

class HelpResetListener : WebStorage.CleanupListener {
    override fun onCleanup() {
        HelpManager.reset()
    }
}
