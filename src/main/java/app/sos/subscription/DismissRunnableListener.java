/*
 * Adapts a Runnable to a dialog dismiss listener, running the action on every dismiss, whatever
 * closed the dialog.
 */
package app.sos.subscription;

import android.content.DialogInterface;

public final class DismissRunnableListener implements DialogInterface.OnDismissListener {
    public final Runnable action;

    public DismissRunnableListener(Runnable action) {
        this.action = action;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        action.run();
    }
}
