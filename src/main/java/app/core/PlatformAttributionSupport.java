package app.core;

/**
 *
 * Interface for platforms support modules to receive Adjust session data.
 *
 */

public interface PlatformAttributionSupport {

    /**
     * Set campaign received from Adjust attribution
     */
    void setCampaign(String campaign);

    /**
     * Receives the Adjust id after each finished session tracking, whether it succeeded or failed.
     */
    void setAdid(String adid);
}
