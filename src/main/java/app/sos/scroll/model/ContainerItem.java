/*
 * List model for a container row: the layout to inflate, the anchor that places the close button,
 * and the content that the close listener casts to reach the activity.
 */
package app.sos.scroll.model;

import app.offer.scroll.ScrollOfferContent.Anchor;
import app.ui.items.ListItem;

public class ContainerItem implements ListItem {

    public final int layoutRes;
    public final Anchor alignment;
    public final ContainerContent content;

    /**
     * Marker interface with no methods that only types the content field.
     */
    public interface ContainerContent {}

    public ContainerItem(int layoutRes, Anchor alignment, ContainerContent content) {
        this.layoutRes = layoutRes;
        this.alignment = alignment;
        this.content = content;
    }

}
