/*
 * View click listener that reports a FailAction to a one-argument callback, with the action fixed
 * by kind: 0 is OPEN_CHALLENGES, 1 is RESTART and 2 is CLOSE.
 */
package unnamed;

import android.view.View;

import app.challenge.ui.FailDialogView.FailAction;

import kotlin.jvm.functions.Function1;

public final class ChallengeClickListener implements View.OnClickListener {
    public final int kind;
    public final Object callback;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((Function1) this.callback).invoke(FailAction.OPEN_CHALLENGES);
                return;
            case 1:
                ((Function1) this.callback).invoke(FailAction.RESTART);
                return;
            case 2:
                ((Function1) this.callback).invoke(FailAction.CLOSE);
                return;
            default:
                // Any other kind throws NullPointerException through throw null.
                throw null;
        }
    }

    /**
     * obj must be a Function1, or onClick fails with ClassCastException.
     */
    public ChallengeClickListener(int i, Object obj) {
        this.kind = i;
        this.callback = obj;
    }
}
