/*
 * Two-valued choice between a left side and a right side.
 */
package app.offer.initial.model;

public enum Side {
    LEFT,
    RIGHT
}
