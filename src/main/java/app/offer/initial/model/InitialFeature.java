/*
 * Immutable pair of an icon resource id and the text shown beside it.
 */
package app.offer.initial.model;

public class InitialFeature {
    public final int icon;
    public final String text;

    public InitialFeature(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }
}
