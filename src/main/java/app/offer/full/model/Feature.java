/*
 * Immutable pair of an icon resource id and its text for one feature row.
 */
package app.offer.full.model;

public class Feature {
    public final int icon;
    public final String text;

    public Feature(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }
}
