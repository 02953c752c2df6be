/*
 * List model for the subscription row: optional info text, the host its premium button reaches,
 * and the button label.
 */
package app.sos.scroll.model;

import app.ui.items.ListItem;

public class SubscriptionItem implements ListItem {
    /**
     * A null or empty value makes SubscriptionViewHolder hide the info view.
     */
    public final String infoText;
    public final FeaturesItem.PremiumHost premiumHost;
    public final String buttonText;

    public SubscriptionItem(String infoText, FeaturesItem.PremiumHost host, String buttonText) {
        this.infoText = infoText;
        this.premiumHost = host;
        this.buttonText = buttonText;
    }
}
