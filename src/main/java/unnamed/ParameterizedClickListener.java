/*
 * View click listener that passes the windowId of a timeline ProgressItem to a one-argument
 * callback. All four kinds, 0 to 3, run the same code, and a null callback makes the click do
 * nothing.
 */
package unnamed;

import android.view.View;

import app.fasting.dashboard.timeline.TimelineItem.ProgressItem;

import kotlin.jvm.functions.Function1;

public final class ParameterizedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object listener;
    public final Object item;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Function1 function1 = (Function1) this.listener;
                // When the callback is null, the item is never cast or read.
                if (function1 != null) {
                    // item must be a ProgressItem, or the cast throws ClassCastException.
                    function1.invoke(((ProgressItem) this.item).windowId);
                    return;
                }
                return;
            case 1:
                Function1 function12 = (Function1) this.listener;
                if (function12 != null) {
                    function12.invoke(((ProgressItem) this.item).windowId);
                    return;
                }
                return;
            case 2:
                Function1 function13 = (Function1) this.listener;
                if (function13 != null) {
                    function13.invoke(((ProgressItem) this.item).windowId);
                    return;
                }
                return;
            case 3:
                Function1 function14 = (Function1) this.listener;
                if (function14 != null) {
                    function14.invoke(((ProgressItem) this.item).windowId);
                    return;
                }
                return;
            default:
                // A kind outside 0 to 3 throws NullPointerException.
                throw null;
        }
    }

    /**
     * obj is the callback and obj2 is the item. Neither is type-checked here, so a wrong type only
     * fails when the view is clicked.
     */
    public ParameterizedClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.listener = obj;
        this.item = obj2;
    }
}
