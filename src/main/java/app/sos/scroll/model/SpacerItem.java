/*
 * Empty list model that marks a spacer row and carries no data.
 */
package app.sos.scroll.model;

import app.ui.items.ListItem;

public class SpacerItem implements ListItem {}
