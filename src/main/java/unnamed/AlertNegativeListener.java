/*
 * Forwards a dialog button click to a BaseViewModel.Alert listener. Kind 0 calls onConfirm, and
 * kind 1 calls onDismiss and then cancels the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.brivirel.fasting.tracker.base.BaseViewModel;

public final class AlertNegativeListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object alert;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                ((BaseViewModel.Alert) this.alert).getListener().onConfirm();
                return;
            case 1:
                ((BaseViewModel.Alert) this.alert).getListener().onDismiss();
                dialogInterface.cancel();
                return;
            default:
                throw null;
        }
    }

    /**
     * The object must be a BaseViewModel.Alert, or onClick throws ClassCastException.
     */
    public AlertNegativeListener(int i, Object obj) {
        this.kind = i;
        this.alert = obj;
    }
}
