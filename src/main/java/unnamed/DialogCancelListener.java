/*
 * Dialog click listener that cancels the dialog on click; the two shared instances, FIRST_CANCEL
 * and SECOND_CANCEL, behave the same way.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public final int kind;
    public static final DialogCancelListener FIRST_CANCEL = new DialogCancelListener(0);
    public static final DialogCancelListener SECOND_CANCEL = new DialogCancelListener(1);

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                dialogInterface.cancel();
                return;
            case 1:
                dialogInterface.cancel();
                return;
            default:
                // A kind other than 0 or 1 throws NullPointerException instead of cancelling.
                throw null;
        }
    }

    public DialogCancelListener(int i) {
        this.kind = i;
    }
}
