/*
 * Dialog click listener with two shared instances: NO_OP ignores the click and CANCEL cancels the
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public static final CancelDialogListener NO_OP = new CancelDialogListener(0);
    public static final CancelDialogListener CANCEL = new CancelDialogListener(1);

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                return;
            case 1:
                dialogInterface.cancel();
                return;
            default:
                // Any other kind, which only the public constructor can produce, throws
                // NullPointerException.
                throw null;
        }
    }

    public CancelDialogListener(int i) {
        this.kind = i;
    }
}
