/*
 * List model for the close row, holding the host that its click listener later casts to reach the
 * activity.
 */
package app.sos.scroll.model;

import app.ui.items.ListItem;

public class CloseItem implements ListItem {

    public interface CloseHost {}

    public final CloseHost host;

    public CloseItem(CloseHost host) {
        this.host = host;
    }

}
