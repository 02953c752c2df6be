/*
 * Dialog button listener that forwards any click to the confirm callback of the alert it wraps.
 */
package app.dashboard.ui

import android.content.DialogInterface
import com.brivirel.fasting.tracker.base.BaseViewModel

class AlertConfirmListener(private val alert: BaseViewModel.Alert) :
    DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        alert.listener.onConfirm()
    }
}
