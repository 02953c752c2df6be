/*
 * Dialog click listener that calls onConfirm on a BaseViewModel.Alert listener for both kind 0 and
 * kind 1; neither kind cancels the dialog itself.
 */
package unnamed;

import android.content.DialogInterface;

import com.brivirel.fasting.tracker.base.BaseViewModel;

public final class AlertPositiveListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object alert;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                ((BaseViewModel.Alert) this.alert).getListener().onConfirm();
                return;
            case 1:
                ((BaseViewModel.Alert) this.alert).getListener().onConfirm();
                return;
            default:
                // Kinds other than 0 and 1 end in a NullPointerException from throw null.
                throw null;
        }
    }

    public AlertPositiveListener(int i, Object obj) {
        this.kind = i;
        this.alert = obj;
    }
}
