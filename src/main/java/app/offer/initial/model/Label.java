/*
 * Immutable pairing of a text with an integer count.
 */
package app.offer.initial.model;

public class Label {
    public final String text;
    public final int count;

    public Label(String text, int count) {
        this.text = text;
        this.count = count;
    }
}
