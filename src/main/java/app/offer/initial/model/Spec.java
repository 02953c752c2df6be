/*
 * Immutable record of a text label with four integer edge values, given in left, top, right,
 * bottom order.
 */
package app.offer.initial.model;

public class Spec {
    public final String label;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public Spec(String label, int left, int top, int right, int bottom) {
        this.label = label;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
