package app.sos.animation;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Sets the view's elevation to each animated value of an elevation animator.
 */
public final class ElevationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public ElevationUpdater(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ViewCompat.setElevation(view, (Float) animation.getAnimatedValue());
    }
}
