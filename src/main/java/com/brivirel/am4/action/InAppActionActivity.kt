/*
 * Hosts the session's active in-app action by reading it from SessionManager and asking its
 * actionHandler to attach to this activity. The same load-and-display path runs on creation and
 * again on each new intent, after any ActionSheetCallback fragments are told to dismiss. Dialog
 * buttons send their chosen actions back through handleActions, and onDestroy reports the
 * dismissal to the action's session.
 */
package com.brivirel.am4.action

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.session.SessionManager
import app.inapp.processor.InAppActionProcessor
import app.inapp.processor.alert.ActionSheetCallback
import com.brivirel.am4.core.model.Action
import timber.log.Timber

/**
 * Activity which displays the active action of the current session.
 */
class InAppActionActivity : AppCompatActivity() {
    var currentAction: InAppActionProcessor? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentAction = SessionManager.session?.activeAction
        if (currentAction == null) {
            Timber.tag("AppMessages4G")
                    .w("No current action found for inapp action - error state")
            finish()
            return
        }
        displayAction()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        loadCurrentAction()
    }

    /**
     * The previous dialogs are closed through call(), which marks them handled so that their
     * onDismiss does not finish this activity before the new action is shown.
     */
    fun loadCurrentAction() {
        // dismiss the dialogs of the previous action
        supportFragmentManager.fragments.forEach {
            if (it is ActionSheetCallback) {
                it.call()
            }
        }

        currentAction = SessionManager.session?.activeAction
        if (currentAction == null) {
            Timber.tag("AppMessages4G")
                    .w("No current action found for inapp action - error state")
            finish()
            return
        }
        displayAction()
    }

    private fun displayAction() {
        try {
            if (currentAction?.actionHandler != null) {
                currentAction?.actionHandler?.attach(this)
            } else {
                Timber.tag("AppMessages4G")
                        .d("No action display found for ${currentAction!!.action.type}")
                finish()
            }
        } catch (e: Exception) {
            val msg = "Error occurred during action displaying: type=${currentAction!!.action.type}"
            Timber.tag("AppMessages4G").d(msg)
            // A failed attach still calls SessionManager.setEnabled(true) before the activity closes.
            SessionManager.setEnabled(true)
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // When the activity is closing, passing 0, 0 removes the exit animation.
        if (isFinishing) {
            overridePendingTransition(0, 0)
        }
    }

    override fun onDestroy() {
        // If no action was loaded, nothing is reported to a session.
        currentAction?.session?.actionDismissed()
        super.onDestroy()
    }

    override fun onBackPressed() {
        finish()
    }

    /**
     * An empty list closes the activity; otherwise the actions go to the current action's session
     * together with that action.
     */
    internal fun handleActions(actions: List<Action>) {
        if (actions.isEmpty()) {
            finish()
        } else {
            currentAction?.let { it.session.innerAction(actions, it) }
        }
    }
}
