/*
 * Reports after each scroll of a RecyclerView where a chosen adapter position lies relative to the
 * attached children, and hands the matching child view to subclasses when it is laid out.
 */
package app.sos.scroll;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ScrollTargetListener extends RecyclerView.OnScrollListener {

    /**
     * Adapter position being tracked; it is public and not final, so it can change between scroll
     * callbacks.
     */
    public int targetPosition;

    public ScrollTargetListener(int targetPosition) {
        this.targetPosition = targetPosition;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Largest position among the children checked before a match; it stays 0 with no children,
        // so a target of 0 or more then reports 2.
        int highestVisibleIndex = 0;
        View targetView = null;

        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(child);

            if (position == targetPosition) {
                targetView = child;
                break;
            }

            if (highestVisibleIndex < position) {
                highestVisibleIndex = position;
            }
        }

        // direction: 1 = target visible, 2 = target at or after the highest visible position, 0 = before it
        if (targetView == null) {
            // Example: with children at positions 3 to 7, target 1 gives 0 and target 9 gives 2.
            int direction = targetPosition < highestVisibleIndex ? 0 : 2;
            onScrollTarget(recyclerView, null, direction);
        } else {
            onScrollTarget(recyclerView, targetView, 1);
        }
    }

    public abstract void onScrollTarget(RecyclerView recyclerView, View targetView, int direction);
}
