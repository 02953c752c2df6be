/*
 * View click listener that passes a boolean to a one-argument Kotlin callback, boxed as Boolean.
 * Kind 0 sends false and kind 1 sends true.
 */
package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class BooleanClickListener implements View.OnClickListener {
    public final int kind;
    public final Object callback;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((Function1) this.callback).invoke(false);
                return;
            case 1:
                ((Function1) this.callback).invoke(true);
                return;
            default:
                // Any other kind throws NullPointerException.
                throw null;
        }
    }

    public BooleanClickListener(int i, Object obj) {
        this.kind = i;
        this.callback = obj;
    }
}
