/*
 * Stand-in for the rambler swipe-layout library (ru.rambler.libs.swipe_layout), which the package
 * registry does not serve: only the members that the app calls (the running challenge card in
 * app/dashboard/adapter). A FrameLayout whose child without horizontal layout_gravity is the
 * centre view; a child with layout_gravity left/start or right/end is the side view on that side,
 * laid out against the centre's edge and revealed as a horizontal drag moves the centre by the
 * offset. A drag right reveals the left view, a drag left the right one, each up to that view's
 * width. Listener calls, each with the direction (right = the centre moves right):
 * a when a drag starts, b when the drag passes half the side view's width, c when the drag is let
 * go past that half (the swipe is done; the layout stays where it was let go until reset()),
 * d when it is let go short of it (the layout settles back to 0).
 */
package ru.rambler.libs.swipe_layout;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    public interface OnSwipeListener {
        void a(SwipeLayout swipeLayout, boolean right);

        void b(SwipeLayout swipeLayout, boolean right);

        void c(SwipeLayout swipeLayout, boolean right);

        void d(SwipeLayout swipeLayout, boolean right);
    }

    private final int touchSlop;
    private OnSwipeListener listener;
    private boolean leftSwipeEnabled = true;
    private int offset;
    private Animator animator;
    private boolean dragging;
    private boolean passed;
    private float downX;
    private float downY;
    private int downOffset;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.listener = listener;
    }

    /** Whether the centre may be dragged to the left (revealing the right view). */
    public void setLeftSwipeEnabled(boolean enabled) {
        leftSwipeEnabled = enabled;
    }

    public int getOffset() {
        return offset;
    }

    /** Moves the centre view (and the side views with it) to this offset from its place. */
    public void setOffset(int offset) {
        int delta = offset - this.offset;
        this.offset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetLeftAndRight(delta);
        }
        invalidate();
    }

    /** Ends a drag or an earlier animation and brings the centre back to 0 in 200 ms. */
    public void reset() {
        dragging = false;
        animateTo(0);
    }

    private void animateTo(int target) {
        if (animator != null) {
            animator.end();
        }
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "offset", offset, target);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(200L);
        this.animator = animator;
        animator.start();
    }

    private int side(View child) {
        int gravity = Gravity.getAbsoluteGravity(((LayoutParams) child.getLayoutParams()).gravity,
                getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return gravity == Gravity.LEFT ? -1 : gravity == Gravity.RIGHT ? 1 : 0;
    }

    private View child(int side) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && side(child) == side) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View center = child(0);
        int centerLeft = getPaddingLeft() + offset;
        int centerRight = centerLeft + (center != null ? center.getMeasuredWidth() : 0);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int side = side(child);
            int width = child.getMeasuredWidth();
            int childLeft = side < 0 ? centerLeft - width : side > 0 ? centerRight : centerLeft;
            int childTop = getPaddingTop();
            child.layout(childLeft, childTop, childLeft + width, childTop + child.getMeasuredHeight());
        }
    }

    /** The widths that a drag may reveal: to the right (left view) and to the left (right view). */
    private int clamp(int value) {
        View left = child(-1);
        View right = child(1);
        int max = left != null ? left.getWidth() : 0;
        int min = right != null && leftSwipeEnabled ? -right.getWidth() : 0;
        return Math.max(min, Math.min(max, value));
    }

    private int threshold(boolean right) {
        View side = child(right ? -1 : 1);
        return side != null ? Math.max(1, side.getWidth() / 2) : Integer.MAX_VALUE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downOffset = offset;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    startDrag(dx > 0);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    private void startDrag(boolean right) {
        dragging = true;
        passed = false;
        if (animator != null) {
            animator.cancel();
        }
        getParent().requestDisallowInterceptTouchEvent(true);
        if (listener != null) listener.a(this, right);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downOffset = offset;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging) {
                    if (Math.abs(dx) <= touchSlop) return true;
                    startDrag(dx > 0);
                }
                setOffset(clamp(downOffset + (int) dx));
                boolean right = offset > 0;
                if (!passed && Math.abs(offset) >= threshold(right)) {
                    passed = true;
                    if (listener != null) listener.b(this, right);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    boolean toRight = offset > 0;
                    if (offset != 0 && Math.abs(offset) >= threshold(toRight)) {
                        if (listener != null) listener.c(this, toRight);
                    } else {
                        animateTo(0);
                        if (listener != null) listener.d(this, toRight);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
