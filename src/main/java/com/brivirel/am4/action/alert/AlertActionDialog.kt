/*
 * Shows the session's active alert as an AlertDialog built from the AlertActionHandler. The first
 * button becomes the negative button and the second the positive, each passing its action list to
 * the host activity's handleActions. Button styles are applied in onStart, and onDismiss finishes
 * the host unless call() marked the action handled.
 */
package com.brivirel.am4.action.alert

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.session.SessionManager
import app.session.applyStyle
import app.inapp.action.AlertActionHandler
import app.inapp.processor.alert.ActionSheetCallback
import app.session.resolveThemeAttribute
import com.brivirel.am4.action.InAppActionActivity
import androidx.appcompat.R

class AlertActionDialog : DialogFragment(), ActionSheetCallback {
    private var alert: AlertActionHandler? = null
    private var actionHandled = false

    override fun call() {
        actionHandled = true
        dismiss()
    }

    private fun getInAppActivity(): InAppActionActivity? {
        return activity as? InAppActionActivity
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        alert = SessionManager.session?.activeAction?.actionHandler as? AlertActionHandler
        // With no alert handler, showsDialog is cleared and dismiss is requested, yet a default
        // dialog is still returned because this method must return a Dialog.
        if (alert == null) {
            showsDialog = false
            dismiss()
            return super.onCreateDialog(savedInstanceState)
        }
        val hostActivity = activity!!
        // A zero or failing attribute lookup falls back to the AppCompat DayNight alert theme.
        val theme = try {
            val styleRes = resolveThemeAttribute(com.dailyburn.fasting.tracker.R.attr.amAlertStyle)
            if (styleRes != 0) styleRes else R.style.Theme_AppCompat_DayNight_Dialog_Alert
        } catch (e: Exception) {
            R.style.Theme_AppCompat_DayNight_Dialog_Alert
        }
        val builder = AlertDialog.Builder(hostActivity, theme)
            .setTitle(alert!!.title)
            .setMessage(alert!!.message)
        if (alert!!.buttonTitle != null) {
            builder.setNegativeButton(alert!!.buttonTitle!!) { _, _ ->
                val actions = alert!!.firstButtonActions
                getInAppActivity()?.handleActions(actions!!)
            }
        }
        if (alert!!.secondButtonTitle != null) {
            builder.setPositiveButton(alert!!.secondButtonTitle!!) { _, _ ->
                val actions = alert!!.secondButtonActions
                getInAppActivity()?.handleActions(actions!!)
            }
        }

        return builder.create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        val activity: Activity? = getInAppActivity()
        if (activity != null && !activity.isFinishing && !actionHandled) {
            getInAppActivity()?.finish()
        }
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // some styling of dialog buttons
        (dialog as AlertDialog?)?.apply {
            // The buttons are looked up here because an AlertDialog creates them only once it is
            // shown; the first button's style goes to the negative button and the second's to the
            // positive.
            val btnPos = getButton(DialogInterface.BUTTON_POSITIVE)
            val btnNeg = getButton(DialogInterface.BUTTON_NEGATIVE)
            btnPos.applyStyle(alert?.secondButtonStyle)
            btnNeg.applyStyle(alert?.buttonStyle)
        }
    }
}
