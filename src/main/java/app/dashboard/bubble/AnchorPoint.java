package app.dashboard.bubble;

import android.graphics.PointF;

/**
 * Point at which the badge is anchored on the circular progress.
 */

public class AnchorPoint {

    public PointF point;

    /**
     * Only point is kept; position and rotation are dropped.
     */
    public AnchorPoint(int position, PointF point, double rotation) {
        this.point = point;
    }
}
