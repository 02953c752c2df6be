package app.core;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import com.brivirel.android.BrivirelAdjustConfig;

/**
 * Listens to failed Adjust session tracking to get adjust id.
 * we need to get adid in a callback.
 */
public final class AdjustFailureListener implements OnSessionTrackingFailedListener {
    private final BrivirelAdjustConfig config;

    public AdjustFailureListener(BrivirelAdjustConfig config) {
        this.config = config;
    }

    /**
     * Pass adjust id to the platform support
     *
     * @param adjustSessionFailure failure
     */
    @Override
    public void onFinishedSessionTrackingFailed(AdjustSessionFailure adjustSessionFailure) {
        // A failed session still forwards the current Adjust id, so platform support gets it
        // however tracking ends.
        config.platformAttributionSupport.setAdid(Adjust.getAdid());
    }
}
