/*
 * Adds top and bottom spacing to rows by view type, and draws two vertical divider lines over the
 * features block. Offsets and paint come from dimension resources read once in the constructor.
 * The x positions of the lines come from the gaps between title text views inside the first
 * visible features header or item. The lines run down to the bottom of the last visible features
 * row, or of the footer's background view. View types are compared with layout resource ids, so
 * the adapter must use layout ids as its view types.
 */
package app.sos.scroll;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dailyburn.fasting.tracker.R;

public class SosDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * One light grey stroke shared by both lines; its width comes from a dimension resource.
     */
    public final Paint dividerPaint = new Paint();
    public final int topMargin;
    public final int bottomMargin;

    public SosDividerDecoration(Context context) {
        Resources resources = context.getResources();
        topMargin = resources.getDimensionPixelSize(R.dimen.sos_scroll_items_top_margin);
        bottomMargin = resources.getDimensionPixelSize(R.dimen.sos_scroll_bottom_margin);
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(Color.parseColor("#e6e6e6"));
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setStrokeWidth(resources.getDimension(R.dimen.sos_scroll_divider_width));
    }

    /**
     * Each check compares getItemViewType with a layout id, so it only works while view types are
     * layout ids.
     */
    public final boolean isNotCloseItem(RecyclerView.Adapter adapter, int position) {
        return adapter.getItemViewType(position) != R.layout.sos_variant_scroll_item_close;
    }

    public final boolean isFeaturesItem(RecyclerView.Adapter adapter, int position) {
        return adapter.getItemViewType(position) == R.layout.sos_variant_scroll_item_features_item;
    }

    public final boolean isFeaturesHeader(RecyclerView.Adapter adapter, int position) {
        return adapter.getItemViewType(position) == R.layout.sos_variant_scroll_item_features_header;
    }

    public final boolean isFeaturesFooter(RecyclerView.Adapter adapter, int position) {
        return adapter.getItemViewType(position) == R.layout.sos_variant_scroll_item_features_footer;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        // A top gap applies only after the first row, when neither this row nor the one above is
        // the close row, and this row is not a features item, features footer or subscription info
        // row. Example: a features header at position 2 that follows a plain row gets topMargin.
        boolean needs_top = position > 0 && isNotCloseItem(adapter, position) && isNotCloseItem(adapter, position - 1) &&
                !isFeaturesItem(adapter, position) && !isFeaturesFooter(adapter, position) &&
                adapter.getItemViewType(position) != R.layout.sos_variant_scroll_item_subscription_info;
        if (needs_top) {
            rect.top = topMargin;
        }
        // The bottom gap applies only to the last adapter row, and not when that row is the close
        // row, a features item or a features header.
        boolean needs_bottom = position == adapter.getItemCount() - 1 && isNotCloseItem(adapter, position) &&
                !isFeaturesItem(adapter, position) && !isFeaturesHeader(adapter, position);
        if (needs_bottom) {
            rect.bottom = bottomMargin;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        RecyclerView.Adapter adapter = parent.getAdapter();
        // Without an adapter there are no view types to test.
        if (adapter == null) {
            return;
        }

        // Scans in child order for the first features header or item; a footer alone does not
        // start the lines.
        View firstFeatureView = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            if (isFeaturesHeader(adapter, position) || isFeaturesItem(adapter, position)) {
                firstFeatureView = view;
                break;
            }
        }
        if (firstFeatureView == null) {
            return;
        }

        View lastFeatureView = null;
        // Scans backwards for the last features header, item or footer, skipping children that
        // report no adapter position.
        for (int i = parent.getChildCount(); i >= 0; i--) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            if (position != RecyclerView.NO_POSITION &&
                    (isFeaturesHeader(adapter, position) || isFeaturesItem(adapter, position) || isFeaturesFooter(adapter, position))) {
                lastFeatureView = view;
                break;
            }
        }
        if (lastFeatureView == null) {
            return;
        }

        // The title views are looked up inside firstFeatureView, so that row must contain all
        // three of them.
        View titleFeaturesFree = firstFeatureView.findViewById(R.id.titleFeaturesFreeTextView);
        int startFreeTextPosition = firstFeatureView.findViewById(R.id.titleFeaturesTextView).getRight();
        int endFreeTextPosition = titleFeaturesFree.getLeft();
        int startPremiumTextPosition = titleFeaturesFree.getRight();
        int endPremiumTextPosition = firstFeatureView.findViewById(R.id.titleFeaturesPremiumTextView).getLeft();
        // Each line sits midway in a gap between titles. Example: a title right edge of 100 and a
        // free-title left edge of 140 give x = 120. A free-title right edge of 200 and a premium
        // left edge of 260 give x = 230.
        int startLinePosition = startFreeTextPosition + (endFreeTextPosition - startFreeTextPosition) / 2;
        int endLinePosition = startPremiumTextPosition + (endPremiumTextPosition - startPremiumTextPosition) / 2;

        int firstFeatureTopPosition = firstFeatureView.getTop();
        int lastFeatureBottomPosition;
        // For a footer, the line ends at the background view's bottom, which is relative to its
        // own parent, offset by the footer's top, rather than at the footer's full bottom.
        boolean isFooter = isFeaturesFooter(adapter, parent.getChildAdapterPosition(lastFeatureView));
        if (isFooter) {
            lastFeatureBottomPosition = lastFeatureView.getTop() + lastFeatureView.findViewById(R.id.featuresBackgroundView).getBottom();
        } else {
            lastFeatureBottomPosition = lastFeatureView.getBottom();
        }
        // Both lines share one vertical span, starting at the top of the first features row.
        c.drawLine(startLinePosition, firstFeatureTopPosition, startLinePosition, lastFeatureBottomPosition, dividerPaint);
        c.drawLine(endLinePosition, firstFeatureTopPosition, endLinePosition, lastFeatureBottomPosition, dividerPaint);
    }
}
