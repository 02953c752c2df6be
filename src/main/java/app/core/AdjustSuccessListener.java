package app.core;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.OnSessionTrackingSucceededListener;
import com.brivirel.android.BrivirelAdjustConfig;

/**
 * Listens to successful Adjust session tracking to get adjust id.
 * we need to get adid in a callback.
 */
public final class AdjustSuccessListener implements OnSessionTrackingSucceededListener {

    private final BrivirelAdjustConfig config;

    public AdjustSuccessListener(BrivirelAdjustConfig config) {
        this.config = config;
    }

    /**
     * Pass adjust id to the platform support
     *
     * @param adjustSessionSuccess success
     */
    @Override
    public void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess adjustSessionSuccess) {
        // Reads the id from Adjust itself, not from the callback argument. The value is passed on
        // with no null or empty check.
        config.platformAttributionSupport.setAdid(Adjust.getAdid());
    }
}
