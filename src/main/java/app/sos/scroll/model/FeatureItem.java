/*
 * List model wrapping one ScrollEntry, whose rank, title and subtitle fill a feature row.
 */
package app.sos.scroll.model;

import app.offer.scroll.ScrollEntry;
import app.ui.items.ListItem;

public class FeatureItem implements ListItem {
    public final ScrollEntry feature;

    public FeatureItem(ScrollEntry target) {
        feature = target;
    }
}
