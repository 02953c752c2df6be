/*
 * Shows the session's active alert as a bottom sheet, filling a title, a message and up to two
 * buttons from the AlertActionHandler. Its theme comes from a theme attribute, with a fixed style
 * as fallback. Each button gets an ActionSheetClickListener holding its own action list. Dismissal
 * finishes the host InAppActionActivity unless call() first marked the action handled, which lets
 * the activity swap actions without closing.
 */
package com.brivirel.am4.action.alert

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.session.SessionManager
import app.session.applyStyle
import app.inapp.action.AlertActionHandler
import app.inapp.processor.alert.ActionSheetCallback
import app.inapp.processor.alert.ActionSheetClickListener
import app.session.resolveThemeAttribute
import com.brivirel.am4.action.InAppActionActivity
import com.dailyburn.fasting.tracker.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ActionSheetDialog : BottomSheetDialogFragment(), ActionSheetCallback {
    private var alert: AlertActionHandler? = null
    /**
     * Set only by call(); it keeps onDismiss from finishing the host activity.
     */
    private var actionHandled = false

    override fun call() {
        actionHandled = true
        dismiss()
    }

    fun getInAppActivity(): InAppActionActivity? {
        return activity as? InAppActionActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A lookup that returns 0 or throws falls back to AmBottomSheetStyle, so setStyle always
        // gets a style.
        val theme = try {
            val styleRes = resolveThemeAttribute(R.attr.amBottomSheetAlertStyle)
            if (styleRes == 0) R.style.AmBottomSheetStyle else styleRes
        } catch (e: Exception) {
            R.style.AmBottomSheetStyle
        }
        setStyle(DEFAULT_STYLE, theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The handler is read from the session when the view is created; with none, showsDialog is
        // cleared before dismiss and no view is returned.
        alert = SessionManager.session?.activeAction?.actionHandler as? AlertActionHandler
        if (alert == null) {
            showsDialog = false
            dismiss()
            return null
        }
        val view = inflater.inflate(R.layout.layout_action_sheet_dialog, container, false)

        view.findViewById<TextView>(R.id.tvTitle)!!.text = alert?.title ?: ""

        view.findViewById<TextView>(R.id.tvMessage)!!.text = alert?.message ?: ""

        // A button is made visible, titled, styled and wired only when its title is non-null; a
        // null action list reaches the listener as an empty list.
        if (alert?.buttonTitle != null) {
            val btnLeft = view.findViewById<android.widget.Button>(R.id.btnLeft)!!
            val title = alert?.buttonTitle!!
            val style = alert?.buttonStyle
            val actions = alert?.firstButtonActions ?: emptyList()
            btnLeft.visibility = View.VISIBLE
            btnLeft.text = title
            btnLeft.applyStyle(style)
            btnLeft.setOnClickListener(ActionSheetClickListener(this, actions))
        }

        if (alert?.secondButtonTitle != null) {
            val btnRight = view.findViewById<android.widget.Button>(R.id.btnRight)!!
            val title = alert?.secondButtonTitle!!
            val style = alert?.secondButtonStyle
            val actions = alert?.secondButtonActions ?: emptyList()
            btnRight.visibility = View.VISIBLE
            btnRight.text = title
            btnRight.applyStyle(style)
            btnRight.setOnClickListener(ActionSheetClickListener(this, actions))
        }

        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        val activity: Activity? = getInAppActivity()
        // Finishing is skipped when the activity is already closing or the dismiss came from
        // call(), so dialogs closed during a reload leave the activity open.
        if (activity != null && !activity.isFinishing && !actionHandled) {
            getInAppActivity()?.finish()
        }
        super.onDismiss(dialog)
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
