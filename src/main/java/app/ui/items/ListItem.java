package app.ui.items;

/**
 * Marker for the items shown through {@link ItemAdapter}.
 *
 * @see ItemViewHolder
 * @see ItemAdapter
 */
public interface ListItem {
}
