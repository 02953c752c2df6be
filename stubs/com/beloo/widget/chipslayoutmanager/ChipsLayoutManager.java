/*
 * Stand-in for ChipsLayoutManager (com.beloo.widget.chipslayoutmanager), which the package
 * registry does not serve: only the members that the app calls (the note status chips in the
 * dashboard, timeline and stats lists). Lays all items out left to right in rows that wrap when
 * the next item does not fit the width or the row holds the maximum number of items. Within a
 * row each item is placed vertically by the gravity resolver (or the child gravity when none is
 * set). A row strategy other than 0 (the app passes 6) centres each row's items in the free width,
 * the last row only when withLastRow(true); with 0 rows start at the left. The list grows to
 * hold every row and never scrolls: every caller turns scrolling off, and the flag is only kept.
 */
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;

import java.util.ArrayList;
import java.util.List;

public class ChipsLayoutManager extends RecyclerView.LayoutManager {
    /** Rows of items laid out horizontally: the only orientation of this stand-in. */
    public static final int HORIZONTAL = 1;

    private int orientation = HORIZONTAL;
    private boolean scrollingEnabled = true;
    private int childGravity = Gravity.CENTER_VERTICAL;
    private IChildGravityResolver gravityResolver;
    private int maxViewsInRow = Integer.MAX_VALUE;
    private int rowStrategy;
    private boolean strategyOnLastRow;

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void setScrollingEnabled(boolean scrollingEnabled) {
        this.scrollingEnabled = scrollingEnabled;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        List<View> row = new ArrayList<>();
        int rowWidth = 0;
        for (int position = 0; position < state.getItemCount(); position++) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = width(view);
            if (!row.isEmpty() && (left + rowWidth + width > right || row.size() >= maxViewsInRow)) {
                top = layoutRow(row, rowWidth, top, left, right, false);
                row.clear();
                rowWidth = 0;
            }
            row.add(view);
            rowWidth += width;
        }
        if (!row.isEmpty()) {
            layoutRow(row, rowWidth, top, left, right, true);
        }
    }

    private int width(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
    }

    private int height(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
    }

    /** Places one row at top and gives the top of the next. */
    private int layoutRow(List<View> row, int rowWidth, int top, int left, int right, boolean lastRow) {
        int rowHeight = 0;
        for (View view : row) {
            rowHeight = Math.max(rowHeight, height(view));
        }
        int x = left;
        if (rowStrategy != 0 && (!lastRow || strategyOnLastRow)) {
            x += Math.max(0, right - left - rowWidth) / 2;
        }
        for (View view : row) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int gravity = gravityResolver != null
                    ? gravityResolver.getItemGravity(getPosition(view)) : childGravity;
            int free = rowHeight - height(view);
            int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            int y = top + (vertical == Gravity.BOTTOM ? free : vertical == Gravity.TOP ? 0 : free / 2);
            int childLeft = x + params.leftMargin;
            int childTop = y + params.topMargin;
            layoutDecorated(view, childLeft, childTop, childLeft + getDecoratedMeasuredWidth(view),
                    childTop + getDecoratedMeasuredHeight(view));
            x += width(view);
        }
        return top + rowHeight;
    }

    public static class Builder {
        private final ChipsLayoutManager layoutManager = new ChipsLayoutManager();

        public Builder setOrientation(int orientation) {
            layoutManager.orientation = orientation;
            return this;
        }

        public Builder setScrollingEnabled(boolean scrollingEnabled) {
            layoutManager.scrollingEnabled = scrollingEnabled;
            return this;
        }

        public Builder setChildGravity(int gravity) {
            layoutManager.childGravity = gravity;
            return this;
        }

        public Builder setGravityResolver(IChildGravityResolver resolver) {
            layoutManager.gravityResolver = resolver;
            return this;
        }

        public Builder setMaxViewsInRow(int maxViewsInRow) {
            layoutManager.maxViewsInRow = maxViewsInRow;
            return this;
        }

        public Builder setRowStrategy(int rowStrategy) {
            layoutManager.rowStrategy = rowStrategy;
            return this;
        }

        public Builder withLastRow(boolean withLastRow) {
            layoutManager.strategyOnLastRow = withLastRow;
            return this;
        }

        public ChipsLayoutManager build() {
            return layoutManager;
        }
    }
}
