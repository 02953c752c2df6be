package app.core;

/**
 * This class is being used if the platform support implementation module is not provided.
 */

public class NoOpPlatformSupport implements PlatformAttributionSupport {

    /**
     * Empty body: campaign and adid are dropped, and callers need no checks.
     */
    @Override
    public void setCampaign(String campaign) {

    }

    @Override
    public void setAdid(String adid) {

    }
}
