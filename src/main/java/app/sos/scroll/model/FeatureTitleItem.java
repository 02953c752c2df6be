/*
 * List model holding the title text shown in the features title row.
 */
package app.sos.scroll.model;

import app.ui.items.ListItem;

public class FeatureTitleItem implements ListItem {

    public final String title;

    public FeatureTitleItem(String title) {
        this.title = title;
    }
}
