/*
 * Computes where the badge sits on the progress ring and reports that point to the bar's listener
 * in screen coordinates, together with the sweep angle in degrees.
 */
package app.dashboard.bubble;

import android.graphics.PointF;

import com.brivirel.fasting.tracker.dashboard.widget.MProgressBar;

/**
 * Runnable for posting badge anchoring to ProgressBar
 */

public final class BadgeAnchorRunnable implements Runnable {

    public final MProgressBar progressBar;

    public BadgeAnchorRunnable(MProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void run() {
        final int progress = progressBar.getProgress();
        final PointF pointF = progressBar.anchorPoint.point;
        AnchorPoint anchorPoint = progressBar.computeAnchor(pointF.x, pointF.y, progressBar.strokeWidth / 2F + progressBar.badgeView.getBadgeStrokeWidth(), 0, progress, 90);

        int[] location = new int[2];
        progressBar.getLocationOnScreen(location);
        // Adding the view's screen location turns the view-local anchor into absolute coordinates:
        // a view at (100, 400) with an anchor at (50, 20) gives (150, 420). The angle uses integer
        // math, so progress 33 gives 33*360/100 = 118.
        progressBar.listener.onBadgeAnimationStart(location[0] + anchorPoint.point.x, location[1] + anchorPoint.point.y, progressBar.getProgress() * 360 / 100 - 0);

    }
}
