/*
 * List model for the features block: the host that the premium button reaches, and the feature
 * strings shown as a checklist.
 */
package app.sos.scroll.model;

import java.util.List;

import app.ui.items.ListItem;

public class FeaturesItem implements ListItem {

    public interface PremiumHost {}

    public final PremiumHost host;
    public final List<String> features;

    public FeaturesItem(PremiumHost host, List<String> features, String premiumButtonText) {
        this.host = host;
        this.features = features;
    }
}
